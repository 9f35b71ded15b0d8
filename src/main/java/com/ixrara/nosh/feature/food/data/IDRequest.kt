/*
 * Gson request body for fetchDetail and deleteFood, sending the user uid and record id.
 */
package com.ixrara.nosh.feature.food.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IDRequest(
    @SerializedName("uid") val uid: String,
    @SerializedName("id") val id: Long,
)
