/*
 * Uses the same JSON keys as AnalyzeRequest, but editedFoodName is required and can't be null.
 */
package com.ixrara.nosh.feature.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditAnalyzeRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("cropImageBase64")
    val cropImageBase64: String,
    @SerializedName("editedFoodName")
    val editedFoodName: String,
)
