/*
 * When enabled, watches the scroll position and scroll maximum through snapshotFlow and hands each
 * pair to a kind 0 GuardedFlowCollector, which stores the offset and reports edge flags.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollObserverLambda(
    private val enabled: Boolean,
    private val scrollState: ScrollState,
    private val onScrollTo: (EdgeFlags) -> Unit,
    private val state: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled) {
            snapshotFlow { scrollState.value to scrollState.maxValue }
                .collect(GuardedFlowCollector(0, onScrollTo, state))
        }
    }
}
