package app.home

import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FetchDayLambda(
    private val viewModel: HomeViewModel,
    private val timestamp: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a successful delete starts a sync for this server id. An error ends the deleting
        // state and shows its message on the handle.
        when (val result = viewModel.dietRepository.deleteRecord(timestamp)) {
            is SuccessResult -> viewModel.runSync(timestamp.toString(), null)
            is ErrorResult -> viewModel._uiState.update { currentState ->
                currentState.copy(handleDeleting = false, handleToastMessage = result.message)
            }
            // The default state changes nothing.
            DefaultNetworkState -> Unit
        }
    }
}
