/*
 * Immutable snapshot of the food detail screen, replaced by copies through compareAndSet on
 * uiState.
 */
package app.food.ui

import app.diet2.Food

data class FoodDetailUiState(
    val food: Food?,
    val isFromResult: Boolean,
    val previewStrokeNoiseArgb: Int?,
    val isLoading: Boolean,
    val errorMessage: String?,
    val menuVisible: Boolean,
    val confirmDeleteVisible: Boolean,
    val deleting: Boolean
)
