package com.ixrara.nosh.feature.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 后端返回的每日饮食数据 */
@Keep
data class DailyDietDto(
    @SerializedName("date") val date: String? = "",
    @SerializedName("totalKcal") val totalKcal: Int? = 0,
    @SerializedName("records") val records: List<FoodDto>? = emptyList()
)
