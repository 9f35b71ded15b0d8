/*
 * When enabled and delayMillis is positive, scrolls to the top, resets the stored offset,
 * scrolling flag and progress to zero, and reports the fade state for offset 0 against the current
 * scroll maximum.
 */
package app.home

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScrollToStartLambda(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val scrollState: ScrollState,
    private val onProgress: (HomeScrollChromeState) -> Unit,
    private val offsetState: MutableState<Float>,
    private val scrollingState: MutableState<Boolean>,
    private val progressState: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled && delayMillis > 0L) {
            // scrollTo suspends until the jump is done, so the resets after it run with the scroll
            // already at 0.
            scrollState.scrollTo(0)
            offsetState.value = 0f
            scrollingState.value = false
            progressState.floatValue = 0f
            onProgress(scrollFadeState(0f, scrollState.maxValue.toFloat()))
        }
    }
}
