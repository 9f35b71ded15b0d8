package app.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Animates [bloomAlpha] to 1 over a duration of 850 ms scaled by [speed].
 */
suspend fun fadeInAction(bloomAlpha: Animatable<Float, AnimationVector1D>, speed: Float) {
    // The scaled duration is truncated toward zero before coerceAtLeast, so speed 0.5 yields 425 ms.
    bloomAlpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = (850L * speed).toLong().coerceAtLeast(850L).toInt(),
            easing = FastOutSlowInEasing,
        ),
    )
}
