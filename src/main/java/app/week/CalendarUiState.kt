/*
 * Snapshot of the week calendar screen, replaced through copy and reset to defaults on Cleared; a
 * blank visibleWeekEnd means no week is selected.
 */
package app.week

data class CalendarUiState(
    val isLoading: Boolean = false,
    val loadingMore: Boolean = false,
    val weeks: List<WeekBlock> = emptyList(),
    val hasMore: Boolean = true,
    val errorMessage: String? = null,
    val visibleRangeText: String = "",
    val visibleYear: String = "",
    val visibleWeekEnd: String = "",
    val canGoPreviousWeek: Boolean = false,
    val canGoNextWeek: Boolean = false,
    val scrollRequest: Any? = null,
)
