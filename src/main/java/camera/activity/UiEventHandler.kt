/*
 * Turns UI events into actions on the camera activity: a short toast, route navigation or
 * finishing the activity, while other event types are ignored.
 */
package camera.activity

import android.widget.Toast
import app.dispatch.EmptyResult
import app.dispatch.NavigateEvent
import app.dispatch.ShowToastEvent
import app.dispatch.UiEvent
import com.ixrara.nosh.feature.camera.CameraActivity
import com.therouter.TheRouter
import kotlinx.coroutines.flow.FlowCollector

// --- UiEvent Handler ---
class UiEventHandler(
    private val activity: CameraActivity
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        // The handler holds no state, so the new instance made on each lifecycle restart behaves
        // the same as the last one.
        when (value) {
            is ShowToastEvent -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            is NavigateEvent -> TheRouter.build(value.route).navigation(activity)
            is EmptyResult -> activity.finish()
            else -> {}
        }
    }
}
