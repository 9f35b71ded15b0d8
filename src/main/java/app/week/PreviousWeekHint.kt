/*
 * Pairs a week's start and end as strings.
 */
package app.week

data class PreviousWeekHint(
    val weekStart: String,
    val weekEnd: String,
)
