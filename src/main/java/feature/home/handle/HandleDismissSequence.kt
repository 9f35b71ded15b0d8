/*
 * Runs the tap dismissal in two parallel phases, each awaited before the next: first the press and
 * pulse values, then lift, scrim and veil. After that it awaits the onSelect callback, pauses for
 * 150ms, and calls onDismiss.
 */
package feature.home.handle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.HandleDismissSequence(
    onSelect: suspend () -> Unit,
    onDismiss: () -> Unit,
    combine: Animatable<Float, AnimationVector1D>,
    init: Animatable<Float, AnimationVector1D>,
    handle: Animatable<Float, AnimationVector1D>,
    toValue: Animatable<Float, AnimationVector1D>,
    set: Animatable<Float, AnimationVector1D>,
) {
    joinAll(
        launch {
            FadeOutShort(combine)()
        },
        launch {
            DimShort(init)()
        }
    )

    joinAll(
        launch {
            HandleResetAnimation(handle)
        },
        launch {
            FadeOutLong(toValue)()
        },
        launch {
            ResetLong(set)()
        }
    )

    // Called only after both phases finish; the pause then separates the suspending callback from
    // the close.
    onSelect()
    delay(150)
    onDismiss()
}
