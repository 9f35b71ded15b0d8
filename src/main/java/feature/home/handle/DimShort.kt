/*
 * Animates the supplied float Animatable to 0.4 over a 150 ms tween and suspends the caller until
 * the animation ends.
 */
package feature.home.handle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class DimShort(
    private val alpha: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        alpha.animateTo(
            targetValue = 0.4f,
            animationSpec = tween(durationMillis = 150),
        )
    }
}
