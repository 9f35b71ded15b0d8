/*
 * Animates the supplied float Animatable to 0 over a 300 ms tween; invoking the instance suspends
 * until the animation ends.
 */
package feature.home.handle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeOutLong(
    private val alpha: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        alpha.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 300),
        )
    }
}
