/*
 * Applies a fetched week only when it has days, otherwise marks the state loading, then always
 * loads the visible week.
 */
package app.week

import app.sse.SuccessResult
import kotlinx.coroutines.flow.update

suspend fun WeekViewModel.loadWeeksCoroutine(weekStart: String, visibleWeekStart: String) {
    val result = (repository.fetchWeekRecords(weekStart) as? SuccessResult)?.data
    if (result != null && result.days.isNotEmpty()) {
        applyWeek(result)
    } else {
        uiState.update { it.copy(isLoading = true) }
    }
    loadWeek(visibleWeekStart)
}
