/*
 * Holds a week's days and range; cached results set previousDataWeekRange to null.
 */
package app.calendar

import app.diet2.DailyDiet

data class WeekFetchResult(
    val weekStart: String,
    val weekEnd: String,
    val days: List<DailyDiet>,
    val previousDataWeekRange: List<String>?,
    val hasStoredData: Boolean?,
)
