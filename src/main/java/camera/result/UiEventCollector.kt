package camera.result

import account.phonelogin.ui.ActivityEventCollector
import com.ixrara.nosh.feature.camera.result.FoodResultActivity

/**
 * Runs the UI event collection.
 * 运行UI事件收集。
 */
class UiEventCollector(private val activity: FoodResultActivity) {
    suspend fun run() {
        // collect suspends until the flow completes or this coroutine is cancelled.
        activity.vm.uiEvent.collect(
            ActivityEventCollector(activity, 3)
        )
    }
}
