/*
 * Sets a visibility flag: at once to forceVisible when not animating, otherwise to true after 200
 * ms.
 */
package app.camera2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedVisibilityUpdate(
    animateIn: Boolean,
    forceVisible: Boolean,
    visibleState: MutableState<Boolean>
) {
    if (!animateIn) {
        visibleState.value = forceVisible
        return
    }

    delay(200L)
    visibleState.value = true
}
