package camera.result

import androidx.compose.runtime.MutableState
import com.ixrara.nosh.feature.camera.result.FoodResultActivity

/**
 * Collects the event bus's `events` into [resultState]; the collection never completes.
 */
class ResultStateCollector(
    private val activity: FoodResultActivity,
    private val resultState: MutableState<Long>
) {
    suspend fun run() {
        // Each event goes to the guarded collector, which is given resultState
        // to write into.
        activity.eventBus
            .events
            .collect(
                GuardedFlowCollector(
                    6,
                    activity,
                    resultState
                )
            )
    }
}
