/*
 * Describes one date with its total kcal and its list of food records. Every field has a default,
 * so Kotlin adds a no-arg constructor that Gson uses, and absent keys keep "", 0 or an empty list.
 */
package com.ixrara.nosh.feature.calendar.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CalendarDailyDietDto(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("totalKcal")
    val totalKcal: Int = 0,
    @SerializedName("records")
    val records: List<CalendarFoodDto> = emptyList(),
)
