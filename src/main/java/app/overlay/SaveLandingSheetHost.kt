/*
 * Slides its content down past the bottom of its box once visible turns true, then calls
 * onDismiss. The offset lives in an Animatable read inside a graphics layer, and a finished flag
 * blocks replays until visible turns false, which resets flag and offset.
 */
@file:JvmName("SaveLandingSheetHost")

package app.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity

@Composable
fun SaveLandingSheet(
    visible: Boolean,
    onDismiss: () -> Any?,
    modifier: Modifier,
    durationFraction: Float = 1f,
    content: @Composable () -> Unit
) {
    val offsetPx = remember { Animatable(0f) }
    val finished = remember { mutableStateOf(false) }
    // Holds the latest callback, so a new lambda is used without restarting the effect.
    val onFinishedState = rememberUpdatedState(onDismiss)
    BoxWithConstraints(modifier = modifier) {
        val density = LocalDensity.current
        val heightPx = with(density) { maxHeight.toPx() }
        // Overshoots the measured height by 8%: 1000 px gives 1080 px, so the content leaves view
        // fully.
        val targetPx = heightPx * 1.08f

        LaunchedEffect(visible, targetPx) {
            if (!visible) {
                finished.value = false
                offsetPx.snapTo(0f)
                return@LaunchedEffect
            }
            // A resize after finishing reruns the effect with a new targetPx, but it stops here.
            if (finished.value) return@LaunchedEffect
            // Fractions below 1 count as 1, so the slide never takes under 700 ms; 2f gives 1400
            // ms.
            val duration = (700 * durationFraction.coerceAtLeast(1f))
                .toInt()
                .coerceAtLeast(700)
            offsetPx.animateTo(
                targetValue = targetPx,
                animationSpec = tween(
                    durationMillis = duration,
                    easing = FastOutSlowInEasing
                )
            )
            finished.value = true
            onFinishedState.value()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    translationY = offsetPx.value
                }
        ) {
            content()
        }
    }
}
