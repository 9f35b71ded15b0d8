/*
 * Turns one-off view model events into activity actions such as closing with a result or opening a
 * reference link. repeatOnLifecycle collects only while the activity is at least started,
 * cancelling on stop and resubscribing on the next start.
 */
package app.food.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity

internal suspend fun FoodDetailActivity.collectUiEventsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.value.uiEvent.collect { event ->
            when (event) {
                is FoodDetailEvent.EditSuccess -> closeWithEditResult(event)
                FoodDetailEvent.DeleteSuccess -> closeWithDeleteResult()
                is FoodDetailEvent.OpenReference -> openReference(event.url)
                // Picking an image goes through the photo permission request first.
                FoodDetailEvent.ImagePickerRequested -> {
                    requestPhotoPermissionAndPick()
                }
            }
        }
    }
}
