/*
 * Only while the activity is started, the camera state's UI events go to a handler bound to this
 * activity.
 */
package camera.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixrara.nosh.feature.camera.CameraActivity

suspend fun CameraActivity.startCameraStateCollection() {
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        lazyCameraState.value.uiEvent.collect(UiEventHandler(this@startCameraStateCollection))
    }
}
