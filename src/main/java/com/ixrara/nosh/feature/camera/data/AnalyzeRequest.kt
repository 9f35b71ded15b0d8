/*
 * Request body with a uid and a Base64 cropped image, plus an editedFoodName that defaults to
 * null.
 */
package com.ixrara.nosh.feature.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalyzeRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("cropImageBase64")
    val cropImageBase64: String,
    @SerializedName("editedFoodName")
    val editedFoodName: String? = null,
)
