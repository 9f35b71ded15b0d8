package camera.result

import android.widget.Toast
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import com.ixrara.nosh.feature.camera.result.FoodResultActivity

/**
 * Runs the UI event collection.
 * 运行UI事件收集。
 */
class UiEventCollector(private val activity: FoodResultActivity) {
    suspend fun run() {
        // collect suspends until the flow completes or this coroutine is cancelled.
        // A toast, or EmptyResult to close the page (ActivityEventCollector kind 3, a class that exists nowhere).
        activity.viewModel.uiEvent.collect { event ->
            when (event) {
                is ShowToastEvent -> Toast.makeText(activity, event.message, Toast.LENGTH_SHORT).show()
                is EmptyResult -> activity.finish()
                else -> Unit
            }
        }
    }
}
