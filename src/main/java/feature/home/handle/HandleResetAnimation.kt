/*
 * Springs the given value back to 0 with damping 0.8 and stiffness 400, suspending until the
 * animation settles.
 */
package feature.home.handle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun HandleResetAnimation(
    transform: Animatable<Float, AnimationVector1D>,
) {
    transform.animateTo(
        0f,
        animationSpec = spring(
            dampingRatio = 0.8f,
            stiffness = 400f
        )
    )
}
