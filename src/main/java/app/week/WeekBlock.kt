/*
 * Holds one week of daily diet data together with its week start, week end and display range text.
 */
package app.week

import app.diet2.DailyDiet

data class WeekBlock(val weekStart: String, val weekEnd: String, val dateRangeText: String, val days: List<DailyDiet>)
