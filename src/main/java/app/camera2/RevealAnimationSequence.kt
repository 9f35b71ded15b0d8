/*
 * Plays a two-stage reveal: after 600 ms the primary value eases to 1 over 500 ms, then both
 * visibility flags turn on and the secondary value animates to 1 over 300 ms. Each animateTo
 * suspends until it finishes, so the stages run in order.
 */
package app.camera2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun RevealAnimationSequence(
    primaryAnimatable: Animatable<Float, *>,
    secondaryAnimatable: Animatable<Float, *>,
    firstVisibleState: MutableState<Boolean>,
    secondVisibleState: MutableState<Boolean>
) {
    delay(600L)
    primaryAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(500, easing = CubicBezierEasing(0.45f, 0f, 0.55f, 1f))
    )
    firstVisibleState.value = true
    secondVisibleState.value = true
    secondaryAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(300)
    )
}
