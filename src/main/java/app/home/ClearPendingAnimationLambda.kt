package app.home

import app.food.action.SyncEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClearPendingAnimationLambda(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the save animation is still flagged after 5 s, a sync is requested.
        delay(5000L)
        if (viewModel.analytics.state.stateFlow.value.isSaveAnimating) {
            viewModel.eventSender.send(SyncEvent.Requested)
        }
    }
}
