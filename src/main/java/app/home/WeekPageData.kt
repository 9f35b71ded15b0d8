package app.home

import app.diet2.DailyDiet

/**
 * As a data class, pages with equal fields, including weekData contents, compare equal.
 */
data class HomeWeekPageData(
    val kind: HomeWeekPageKind,
    val weekStartDate: String,
    val weekData: List<DailyDiet>,
    val selectedDayIndex: Int
)

/** Which week a pager page shows, relative to the current one (the mode of weekSelection, 1-based). */
enum class HomeWeekPageKind { Previous, Current, Next }
