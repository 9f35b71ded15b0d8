package app.home

/**
 * As a data class, pages with equal fields, including weekData contents, compare equal.
 */
data class HomeWeekPageData(
    val kind: HomeWeekPageKind,
    val weekStartDate: String,
    val weekData: List<FoodAnalysisDailyTotals>,
    val selectedDayIndex: Int
)
