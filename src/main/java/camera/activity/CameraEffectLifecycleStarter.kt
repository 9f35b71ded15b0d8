/*
 * Feeds the primary holder's events into a collector that shares the screen's result and flash
 * states.
 */
package camera.activity

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixrara.nosh.feature.camera.CameraActivity

suspend fun CameraActivity.startCameraEffectCollection(
    resultState: MutableState<Long>,
    flashState: MutableState<Long>
) {
    // The collect is cancelled when the activity pauses and restarted on each resume.
    this.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        lazyPrimaryHolder.value.events.collect(
            NavigationEventCollector(this@startCameraEffectCollection, resultState, flashState, 4)
        )
    }
}
