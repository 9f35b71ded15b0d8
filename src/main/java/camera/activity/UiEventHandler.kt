package camera.activity

import android.widget.Toast
import app.dispatch.EmptyResult
import app.dispatch.NavigateEvent
import app.dispatch.ShowToastEvent
import app.dispatch.UiEvent
import com.ixrara.nosh.feature.camera.CameraActivity
import e7.f

// --- UiEvent Handler ---
class UiEventHandler(
    private val activity: CameraActivity
) : f<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        // Other event types are ignored. EmptyResult ends the activity instead of showing
        // anything.
        when (value) {
            is ShowToastEvent -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            is NavigateEvent -> m5.d_2.f(m5.d_2(value.route), activity, 2)
            EmptyResult -> activity.finish()
            else -> {}
        }
    }
}
