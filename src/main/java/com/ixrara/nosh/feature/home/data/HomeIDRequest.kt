/*
 * Body for deleteFood, sending the user's uid and the record's id.
 */
package com.ixrara.nosh.feature.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeIDRequest(
    @SerializedName("uid") val uid: String,
    @SerializedName("id") val id: Long
)
