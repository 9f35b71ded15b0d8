/*
 * Deletes one food record through the repository and turns the result into state changes and
 * events for the detail screen. It runs as a suspend block on a coroutine scope. On success it
 * tells settings and the UI. On failure it clears the deleting flag and shows a toast built from
 * the error message.
 */
package app.food.ui

import app.dispatch.ShowToastEvent
import app.dispatch.EmptyResult
import app.food.action.RemoveFoodLocally
import app.food.action.SyncEvent
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.facebook.imageutils.c_2
import kotlinx.coroutines.CoroutineScope

class FoodDetailEventCollector(
    private val viewModel: FoodDetailViewModel,
    private val foodId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.repository.deleteRecord(foodId)

        if (result is SuccessResult) {
            // EmptyResult is sent only after the local removal and the sync event have been sent.
            viewModel.settings.send(RemoveFoodLocally(foodId.toString()))
            viewModel.settings.send(SyncEvent.Synced)
            viewModel.sendEvent(EmptyResult.instance)
        } else if (result is ErrorResult) {
            // The compareAndSet loop rereads and retries, so a concurrent uiState change is not
            // overwritten while deleting is cleared.
            while (true) {
                val flow = viewModel.uiState
                val oldState = flow.value
                if (flow.compareAndSet(oldState, oldState.copy(deleting = false))) break
            }
            val appData = arrayOfNulls<Any>(1)
            appData[0] = result.message
            val context = c_2.appContext
            // Without a context the message cannot be formatted and IllegalArgumentException is
            // thrown. deleting is already cleared by then, but no toast is sent.
            if (context == null) {
                throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
            }
            val message = context.getString(
                2131886209,
                *appData
            )
            viewModel.sendEvent(ShowToastEvent(message))
        } else {
            // DefaultNetworkState ends silently; any other result type throws.
            if (result != DefaultNetworkState) {
                throw NoWhenBranchMatchedException()
            }
        }
    }

}
