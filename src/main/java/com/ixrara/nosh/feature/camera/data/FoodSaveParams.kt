/*
 * Describes one food record as JSON, sent through Gson: a name, calories, grams of nutrients, salt
 * in milligrams, tips and two Base64 images, plus optional per-key mappings and capture details.
 */
package com.ixrara.nosh.feature.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodSaveParams(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("foodName")
    val foodName: String,
    @SerializedName("kcal")
    val kcal: Int,
    @SerializedName("carbsG")
    val carbsG: Double,
    @SerializedName("proteinG")
    val proteinG: Double,
    @SerializedName("fatG")
    val fatG: Double,
    @SerializedName("fiberG")
    val fiberG: Double,
    @SerializedName("sugarG")
    val sugarG: Double,
    @SerializedName("saltMg")
    val saltMg: Double,
    @SerializedName("tips")
    val tips: String,
    @SerializedName("imageBase64")
    val imageBase64: String,
    @SerializedName("imageCropBase64")
    val imageCropBase64: String,
    @SerializedName("foodNameMapping")
    val foodNameMapping: Map<String, String> = emptyMap(),
    @SerializedName("tipsMapping")
    val tipsMapping: Map<String, String> = emptyMap(),
    @SerializedName("recognitionType")
    val recognitionType: String = "photo",
    @SerializedName("isCropImage")
    val isCropImage: Boolean = false,
    @SerializedName("recordTime")
    val recordTime: String = "",
    @SerializedName("clientUuid")
    val clientUuid: String? = null
)
