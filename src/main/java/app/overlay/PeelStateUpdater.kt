/*
 * Advances the overlay from PeelUpFromSource to PreparingHomeHandoff, then calls awaitTotalReached
 * with before, a 900 ms timeout and 16 ms poll, and only after that returns emits PeelFinished.
 */
package app.overlay

import app.food.action.AnalyticsSink
import app.food.action.PeelFinished

/**
 * Drives the peel visual animation state and completes handoff once the peel finishes.
 */
class PeelStateUpdater(
    private val state: OverlayStateHolder,
    private val before: Long,
    private val callback: AnalyticsSink,
) {
    suspend fun run() {
        val holder = state.stateFlow
        while (true) {
            val current = holder.value
            val next =
                if (current.flightPhase == OverlayPhase.PeelUpFromSource) {
                    current.copy(flightPhase = OverlayPhase.PreparingHomeHandoff)
                } else {
                    current
                }
            // A failed compareAndSet means another writer changed the state after it was read, so
            // the loop rereads and retries.
            if (holder.compareAndSet(current, next)) break
        }
        awaitTotalReached(
            stateHolder = state,
            target = before,
            timeoutMs = 900L,
            pollMs = 16L,
        )
        callback.emit(PeelFinished)
    }
}
