package com.ixrara.nosh.feature.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 用户饮食范围响应 */
@Keep
data class DietRangeResponseDto(
    @SerializedName("days") val days: List<DailyDietDto>? = emptyList(),
    @SerializedName("totalKcal") val totalKcal: Int = 0,
    @SerializedName("previousDataWeekRange") val previousDataWeekRange: List<String>? = null,
    @SerializedName("hasStoredData") val hasStoredData: Boolean? = null
)
