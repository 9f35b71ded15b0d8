package app.home

import app.diet2.Food
import com.google.common.util.concurrent.v

data class HomeUiState(
    val isLoggedIn: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
    val weekStartDate: String,
    val weekData: List<Any?>,
    val currentDayIndex: Int,
    val saveTargetScrollResetToken: Long,
    val handlingFood: Food?,
    val handlingFoodIsLeftColumn: Boolean,
    val handlingFoodAnchor: HandlingAnchor?,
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
        weekStartDate < v.y()
}
