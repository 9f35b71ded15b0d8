package com.ixrara.nosh.feature.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 用户饮食范围请求 */
@Keep
data class DietRangeRequest(
    @SerializedName("uid") val uid: String,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String
)
