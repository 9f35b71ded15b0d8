package app.overlay

import app.food.action.AnalyticsSink
import app.food.action.OverlaySavePop
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Moves the flight to [OverlayPhase.Landed], holds it for 120 ms scaled by [speed], records
 * [OverlaySavePop], then drops the flight back to [OverlayPhase.Idle].
 */
suspend fun pressFeedbackAction(
    stateHolder: OverlayStateHolder,
    speed: Float,
    analyticsSink: AnalyticsSink,
) {
    stateHolder.stateFlow.update {
        // An already-landed state is returned unchanged rather than copied.
        if (!it.saveAnimationLanded || it.flightPhase != OverlayPhase.Landed) {
            it.copy(flightPhase = OverlayPhase.Landed, saveAnimationLanded = true)
        } else {
            it
        }
    }
    delay((120L * speed).toLong().coerceAtLeast(120L))
    analyticsSink.emit(OverlaySavePop)
    // Both fields are cleared together, so the next press passes the check above and lands again.
    // The flight is over: isSaveAnimating drops too (home's 5 s save watchdog reads it).
    stateHolder.stateFlow.update { it.copy(flightPhase = OverlayPhase.Idle, saveAnimationLanded = false, isSaveAnimating = false) }
}
