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
        // Only a successful delete starts a sync from this timestamp. An error clears the loading
        // and refreshing flags and shows its message.
        when (val result = viewModel.preferences.deleteRecord(timestamp)) {
            is SuccessResult -> viewModel.runSync(timestamp.toString(), null)
            is ErrorResult -> viewModel.state.update { currentState ->
                currentState.copy(isLoading = false, isRefreshing = false, errorMessage = result.message)
            }
            // The default state changes nothing.
            DefaultNetworkState -> Unit
        }
    }
}
