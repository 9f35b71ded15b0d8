package app.food.ui

import app.diet2.Food
import app.food.action.MergeServerFood
import app.food.action.PendingFoodFailed
import app.food.action.PendingFoodRetryRequested
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update

/**
 * Retries a failed food and waits for the retry's result on the event bus. A saved record is
 * loaded as the detail loads any record; a failure shows the food as failed again.
 */
class FoodDetailRetryJob(
    private val viewModel: FoodDetailViewModel,
    private val food: Food
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // retryDate is the first 10 characters of recordTime; a shorter value gives an empty
        // retryDate.
        val retryDate = food.recordTime.takeIf { it.length >= 10 }?.substring(0, 10) ?: ""
        // The food is shown as recognizing again, with its errors cleared, before the retry
        // request is sent.
        viewModel.uiState.update {
            it.copy(food = food.copy(isRecognizing = true, recogFailed = false, saveFailed = false, lastFailureMessage = ""))
        }
        val result = viewModel.settings.events
            .onSubscription { viewModel.settings.send(PendingFoodRetryRequested(uid = food.id, date = retryDate)) }
            .first { (it is MergeServerFood && it.localFoodId == food.id) || (it is PendingFoodFailed && it.uid == food.id) }
        if (result is MergeServerFood) {
            viewModel.loadFoodData(result.serverFood.serverId)
        } else if (result is PendingFoodFailed) {
            viewModel.uiState.update { s ->
                s.copy(food = s.food?.copy(isRecognizing = false, recogFailed = result.kind == 1, saveFailed = result.kind == 2, lastFailureMessage = result.message))
            }
        }
    }
}
