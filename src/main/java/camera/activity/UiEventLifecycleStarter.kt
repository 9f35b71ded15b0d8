/*
 * Same as the camera state starter, but it handles the service's UI events while the activity is
 * started.
 */
package camera.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixrara.nosh.feature.camera.CameraActivity

suspend fun CameraActivity.startUiEventCollection() {
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        lazyService.value.uiEvent.collect(UiEventHandler(this@startUiEventCollection))
    }
}
