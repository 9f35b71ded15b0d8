/*
 * Marks a food as the one being handled in `HomeViewModel`. It records the food, its column side
 * and its anchor, and hides the source item. In the same update it clears the earlier
 * delete-success flag and toast message, so results from a previous handle do not carry over.
 */
package app.home

import app.diet2.Food
import kotlinx.coroutines.flow.update

internal class LoginStateUpdater(
    private val receiver: HomeViewModel
) {
    operator fun invoke(
        food: Food,
        isLeftColumn: Boolean,
        anchor: HandlingAnchor
    ) {
        // `update` retries its lambda if the state changes at the same time, so all six fields
        // change together.
        receiver._uiState.update { current ->
            current.copy(
                handlingFood = food,
                handlingFoodIsLeftColumn = isLeftColumn,
                handlingFoodAnchor = anchor,
                handlingFoodSourceHidden = true,
                handleDeleteSucceeded = false,
                handleToastMessage = null
            )
        }
    }
}
