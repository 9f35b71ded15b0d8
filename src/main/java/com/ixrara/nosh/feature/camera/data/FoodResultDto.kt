/*
 * Holds one food-recognition result read from JSON with Gson: the dish name, full and cropped
 * image URLs with their pixel sizes, energy and nutrient amounts, record time, tips and
 * recognition flags. Because every property has a default, Kotlin also generates a no-argument
 * constructor, so any key absent from the JSON keeps its zero, empty or false value.
 */
package com.ixrara.nosh.feature.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodResultDto(
    @SerializedName("id")
    val serverId: Long = 0,
    @SerializedName("foodName")
    val foodName: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("imageCropUrl")
    val imageCropUrl: String = "",
    @SerializedName("imageWidth")
    val imageWidth: Int = 0,
    @SerializedName("imageHeight")
    val imageHeight: Int = 0,
    @SerializedName("imageCropWidth")
    val imageCropWidth: Int = 0,
    @SerializedName("imageCropHeight")
    val imageCropHeight: Int = 0,
    @SerializedName("kcal")
    val kcal: Int = 0,
    @SerializedName("carbsG")
    val carbsG: Double = 0.0,
    @SerializedName("proteinG")
    val proteinG: Double = 0.0,
    @SerializedName("fatG")
    val fatG: Double = 0.0,
    @SerializedName("fiberG")
    val fiberG: Double = 0.0,
    @SerializedName("sugarG")
    val sugarG: Double = 0.0,
    @SerializedName("saltMg")
    val saltMg: Double = 0.0,
    @SerializedName("recordTime")
    val recordTime: String = "",
    @SerializedName("tips")
    val tips: String = "",
    @SerializedName("recognized")
    val recognized: Boolean = false,
    @SerializedName("recognitionType")
    val recognitionType: String = "",
    @SerializedName("isCropImage")
    val isCropImage: Boolean = false
)
