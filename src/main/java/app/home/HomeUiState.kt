package app.home

import app.diet.DateUtils
import app.diet2.DailyDiet
import app.diet2.Food

data class HomeUiState(
    val isLoggedIn: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
    val weekStartDate: String,
    val weekData: List<DailyDiet>,
    val currentDayIndex: Int,
    val saveTargetScrollResetToken: Long,
    val handlingFood: Food?,
    val handlingFoodIsLeftColumn: Boolean,
    val handlingFoodAnchor: HomeFoodHandleAnchor?,
    val handlingFoodSourceHidden: Boolean,
    val handleDeleting: Boolean,
    val handleDeleteSucceeded: Boolean,
    val handleToastMessage: String?,
) {
    /**
     * This compares strings, so it follows date order only when both sides use one fixed-width,
     * zero-padded format.
     */
    val isWeekStale: Boolean get() =
        weekStartDate < DateUtils.currentWeekStart()

    companion object {
        /**
         * Adds a new local record to the shown day of its date (first 10 characters of recordTime)
         * and raises that day's total. A date outside the shown week leaves the state as it was.
         */
        fun entryInserted(state: HomeUiState, newFood: Food): HomeUiState {
            val dateKey = newFood.recordTime.take(10)
            if (state.weekData.none { it.date == dateKey }) return state
            return state.copy(
                weekData = state.weekData.map { day ->
                    if (day.date != dateKey || day.records.any { it.id == newFood.id }) day
                    else day.copy(totalKcal = day.totalKcal + newFood.kcal, records = day.records + newFood)
                }
            )
        }

        /**
         * Removes the record with this id (a local id, or a server id in decimal) from the shown
         * week and takes its kcal off its day's total.
         */
        fun findRecord(state: HomeUiState, recordId: String): HomeUiState {
            if (recordId.isBlank()) return state
            return state.copy(
                weekData = state.weekData.map { day ->
                    val removed = day.records.filter { it.id == recordId || (it.serverId > 0L && it.serverId.toString() == recordId) }
                    if (removed.isEmpty()) day
                    else day.copy(
                        totalKcal = (day.totalKcal - removed.sumOf { it.kcal }).coerceAtLeast(0),
                        records = day.records - removed.toSet()
                    )
                }
            )
        }
    }
}
