/*
 * After an 80 ms pause, copies the pending kcal target into the displayed kcal and then clears the
 * pending value; with no pending target it returns at once without waiting.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ApplyPendingKcalLambda(
    private val pendingState: MutableState<Int?>,
    private val displayState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = pendingState.value ?: return
        delay(80L)
        displayState.intValue = target
        pendingState.value = null
    }
}
