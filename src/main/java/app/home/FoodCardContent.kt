package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import app.diet2.Food
import app.overlay.OverlayMaxWidth

@Composable
private fun FoodCard(
    food: Food,
    item: FoodCardItem,
    imagePadding: Float,
    outerPadding: Float,
    borderWidth: Long,
    imageHeightExtra: Int,
    enabled: Boolean,
    testTagDisabled: Boolean,
    fillMaxWidth: OverlayMaxWidth,
    modifier: Modifier = Modifier,
    alphaAnim: Animatable<Float, AnimationVector1D>,
    isMealChecked: Boolean,
    scaleXAnim: Animatable<Float, AnimationVector1D>,
    scaleYAnim: Animatable<Float, AnimationVector1D>,
    haptic: HapticFeedback,
    onLongClick: () -> Unit,
    onClick: () -> Unit
) {
    // Reading the value here, outside graphicsLayer, recomposes the card on each frame of the
    // alpha animation.
    val canvasAlpha = alphaAnim.value

    // A checked meal drops alpha to 0, hiding the card while it keeps its layout space and tap
    // handling.
    val cardModifier = modifier
        .fillMaxWidth()
        .alpha(
            if (!isMealChecked) canvasAlpha else 0f
        )
        .graphicsLayer {
            // Both axes follow scaleYAnim, with scaleXAnim as an extra factor only when enabled; a
            // pressed enabled card with scaleXAnim at 1 gives 0.96 × 1 = 0.96.
            val extraScale = if (enabled) scaleXAnim.value else 1f
            scaleX = scaleYAnim.value * extraScale
            scaleY = scaleYAnim.value * extraScale
        }
        .pointerInput(food.id) {
            // Gesture detection restarts whenever food.id, the pointerInput key, changes.
            detectTapGestures(
                onLongPress = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onLongClick()
                },
                // Shrink the card while pressed and restore it on release or cancellation
                onPress = {
                    scaleYAnim.animateTo(0.96f, tween(100))
                    try {
                        tryAwaitRelease()
                    } finally {
                        scaleYAnim.animateTo(1f, tween(100))
                    }
                },
                onTap = {
                    onClick()
                }
            )
        }

    FoodCardBody(
        food,
        item,
        imagePadding,
        outerPadding,
        borderWidth,
        imageHeightExtra,
        enabled,
        testTagDisabled,
        fillMaxWidth,
        cardModifier
    )
}
