/*
 * Waits five seconds, then sends SyncRequested through the view model's event sender, but only if
 * the analytics state, read as PeelState, still reports a save animation running.
 */
package app.home

import app.food.action.SyncRequested
import app.overlay.PeelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClearPendingAnimationLambda(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        if ((viewModel.analytics.stateFlow.value as PeelState).isSaveAnimating) {
            viewModel.eventSender.send(SyncRequested)
        }
    }
}
