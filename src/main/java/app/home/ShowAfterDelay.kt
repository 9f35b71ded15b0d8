/*
 * Suspending callback that waits 150 ms and then sets the shared visibility flag to true for its
 * observers.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowAfterDelay(private val visible: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        visible.value = true
    }
}
