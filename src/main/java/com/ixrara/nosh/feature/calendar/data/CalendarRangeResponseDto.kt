/*
 * Gson response body for a calendar date range, holding the per-day diet entries and their kcal
 * total.
 */
package com.ixrara.nosh.feature.calendar.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
@Keep
data class CalendarRangeResponseDto(
    @SerializedName("days")
    val days: List<CalendarDailyDietDto> = emptyList(),
    @SerializedName("totalKcal")
    val totalKcal: Int = 0,
    @SerializedName("previousDataWeekRange")
    val previousDataWeekRange: List<String>? = null,
    @SerializedName("hasStoredData")
    val hasStoredData: Boolean? = null,
)
