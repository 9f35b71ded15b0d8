package app.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Drives the peel progress animation to 1 with a duration scaled by [height].
 */
class PeelAnimator(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val height: Float,
) {
    suspend fun run() {
        // 850 ms per unit of height, truncated. For example, height 0.5 gives 425, which is then
        // passed with 850 to coerceAtLeast.
        val peelProgressTarget = (850L * height).toLong()
        val peelDurationMs = peelProgressTarget.coerceAtLeast(850L).toInt()
        progress.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(durationMillis = peelDurationMs, easing = FastOutSlowInEasing),
        )
    }
}
