package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Entry of a food card: its width factor (from 0.72) and alpha (from 0) grow to 1 together. */
class PulseAnimation(
    private val width: Animatable<Float, AnimationVector1D>,
    private val alpha: Animatable<Float, AnimationVector1D>,
) {
    fun invoke(scope: CoroutineScope) {
        scope.launch { width.animateTo(1f, tween(300)) }
        scope.launch { alpha.animateTo(1f, tween(300)) }
    }
}
