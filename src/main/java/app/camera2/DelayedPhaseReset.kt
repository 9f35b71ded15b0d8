/*
 * Waits 400 ms, then sets the camera phase to Detail, whatever the current phase is.
 */
package app.camera2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun DelayedPhaseReset(viewModel: app.camera2.CameraViewModel) {
    delay(400L)
    viewModel.uiStateFlow.update { s ->
        s.copy(phase = app.camera2.CameraPhase.Detail)
    }
}
