/*
 * Wraps FoodCard with fade, scale and gesture handling that are driven by animations the caller
 * owns. The card is fully transparent while hidden; otherwise its opacity follows alphaAnimation.
 * Its scale multiplies scaleYAnimation by widthAnimation when enabled. A press shrinks the card
 * through scaleYAnimation and a release grows it back, so the caller should not drive that
 * animation at the same time.
 */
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
import androidx.compose.ui.graphics.Color
import app.overlay.OverlayStateHolder

@Composable
internal fun FoodCardContent(
    interaction: HomeImageDisplaySize,
    item: Food,
    borderWidth: Float,
    pressDuration: Float,
    textColor: Color,
    maxLines: Int,
    hidden: Boolean,
    scaleYAnimation: Animatable<Float, AnimationVector1D>,
    widthAnimation: Animatable<Float, AnimationVector1D>,
    alphaAnimation: Animatable<Float, AnimationVector1D>,
    hapticFeedback: HapticFeedback,
    enabled: Boolean,
    highlighted: Boolean,
    overlayState: OverlayStateHolder,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val food = item
    val alphaAnim = alphaAnimation
    val isMealChecked = hidden
    val scaleXAnim = widthAnimation
    val scaleYAnim = scaleYAnimation
    val haptic = hapticFeedback
    // Reading the value during composition makes the card recompose on each frame of the fade.
    val canvasAlpha = alphaAnim.value

    val cardModifier = modifier
        .fillMaxWidth()
        .alpha(
            if (!isMealChecked) canvasAlpha else 0f
        )
        .graphicsLayer {
            // Reads inside graphicsLayer only redo the layer, not composition; for example, a
            // press value of 0.96 and a width value of 1.1 scale both axes by 1.056.
            val extraScale = if (enabled) scaleXAnim.value else 1f
            scaleX = scaleYAnim.value * extraScale
            scaleY = scaleYAnim.value * extraScale
        }
        .pointerInput(food) {
            // Gesture detection restarts whenever the food, the pointerInput key, changes, so a
            // card whose recognition ends under the same id takes long presses with its new state.
            detectTapGestures(
                onLongPress = {
                    if (!food.isRecognizing) {
                        // The long press is ignored, with no haptic, while the food is still being
                        // recognized.
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onLongClick()
                    }
                },
                // Shrink the card while pressed and restore it on release or cancellation
                onPress = {
                    scaleYAnim.animateTo(0.96f, tween(100))
                    try {
                        // This returns on either release or cancellation, and finally brings the
                        // scale back to 1 in both cases.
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

    // The card body: image layers, name line and kcal line.
    FoodCard(food, interaction, borderWidth, pressDuration, textColor, maxLines, enabled, highlighted, overlayState, cardModifier)
}
