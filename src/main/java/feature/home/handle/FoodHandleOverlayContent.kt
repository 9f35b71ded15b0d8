/*
 * Draws a food card at a handle's anchor inside a BoxWithConstraints area, with a round check
 * button beside it. The passed-in animatables are read while composing. progressAnim drives the
 * card's drift and growth, scaleAnim and alphaAnim further scale and fade it, and pressAnim and
 * pulseAnim drive the button. Tapping the card launches closing animations and reports the choice.
 * Tapping the button only calls onSelect.
 */
package feature.home.handle

import app.R
import app.diet2.Food
import app.home.HomeFoodHandleAnchor
import app.home.computeImageDisplaySize
import app.home.estimateLineCount
import app.home.isAwaitingImageFood
import app.home.localizedHomePendingDisplayName
import app.home.reducedPadding
import app.home.rememberFoodTextColor
import app.home.FoodCard
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FoodHandleOverlayContent(
    private val density: Density,
    private val anchor: HomeFoodHandleAnchor?,
    private val leftSide: Boolean,
    private val handleState: Food,
    private val progressAnim: Animatable<Float, AnimationVector1D>,
    private val isLoading: Boolean,
    private val isDisabled: Boolean,
    private val onSelect: () -> Unit,
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val alphaAnim: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val pressAnim: Animatable<Float, AnimationVector1D>,
    private val pulseAnim: Animatable<Float, AnimationVector1D>,
    private val slideAnim: Animatable<Float, AnimationVector1D>,
    private val bounceAnim: Animatable<Float, AnimationVector1D>,
    private val onResult: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(cardBoxScope: BoxWithConstraintsScope) {
        val densityScale = density.density
        val availableWidth = cardBoxScope.maxWidth.value
        val availableHeight = cardBoxScope.maxHeight.value
        // With no anchor, the card centres on the available area. For example, 400 by 600 gives a
        // centre of (200, 300), and the other two fields are zero.
        val anchorValue = anchor ?: HomeFoodHandleAnchor(availableWidth / 2f, availableHeight / 2f, 0f, 0f)
        // Constraints of width 0 or less fall back to leftSide. Otherwise an anchor left of the
        // horizontal midpoint sets placeLeft, and a missing anchor again uses leftSide.
        val placeLeft = if (availableWidth <= 0f) {
            leftSide
        } else {
            anchor?.let { it.centerXDp < availableWidth / 2f } ?: leftSide
        }
        val displayFood = handleState.resolveLocation()
        // Two cards fit side by side after 64dp of total margin, so 400dp gives 168dp. Narrow
        // areas clamp to 0 rather than going negative.
        val cardWidth = ((availableWidth - 64f) / 2f).coerceAtLeast(0f)
        val imageSize = computeImageDisplaySize(displayFood, cardWidth, densityScale)
        val textColor = rememberFoodTextColor(food = handleState)
        val name = localizedHomePendingDisplayName(food = handleState)
        val fallbackName = stringResource(R.string.home_fallback_food_name)
        val horizontalPad = reducedPadding(cardWidth)
        val lineCount = estimateLineCount(name.ifEmpty { fallbackName }, horizontalPad)
        val placeholderVisible = isAwaitingImageFood(handleState)
        // Height is 26dp per estimated line (at least one), plus the image height and 8dp, plus
        // 32dp while the placeholder shows. For example, 2 lines and a 100dp image give 52 + 108 =
        // 160dp.
        val cardHeight = (26f * lineCount.coerceAtLeast(minimumValue = 1)) +
                (imageSize.height + 8f) + (32f.takeIf { placeholderVisible } ?: 0f)
        // progressAnim is read during composition, so each frame of its animation recomposes and
        // repositions the card.
        val t = progressAnim.value
        // The card drifts 12dp towards the handle's side while it opens.
        val horizontalShift = if (leftSide) 12f else -12f
        val anchorPx = anchorValue.centerXDp
        val anchorPy = anchorValue.centerYDp
        // This reduces to anchorPx + horizontalShift * t, and the vertical centre always stays on
        // anchorPy.
        val cardCenterX = (horizontalShift + anchorPx - anchorPx) * t + anchorPx
        val cardCenterY = (anchorPy - anchorPy) * t + anchorPy
        // Scale grows linearly from 1 at t = 0 to 1.1 at t = 1, so t = 0.5 gives 1.05.
        val cardScale = (1.1f - 1f) * t + 1f
        // Offsets are measured from the top-start corner, so subtracting half the width and height
        // centres the box on the computed point. Clip stays off, so the scaled card can draw past
        // the box.
        Box(
            modifier = with(cardBoxScope) { Modifier.align(Alignment.TopStart) }
                .offset(
                    x = (cardCenterX - cardWidth / 2f).dp,
                    y = (cardCenterY - cardHeight / 2f).dp,
                )
                .width(width = cardWidth.dp)
                .height(height = cardHeight.dp)
                .graphicsLayer { clip = false },
            contentAlignment = Alignment.Center,
        ) {
            // The interaction source is remembered so it survives recomposition. With indication
            // set to null, no press ripple is drawn.
            val cardInteraction = remember { MutableInteractionSource() }
            // A tap marks selectedState true and launches five animations on scope without
            // awaiting them. It then calls onResult with that true value and onDismiss at once,
            // while those animations are still running.
            FoodCard(
                food = displayFood,
                boundsSize = imageSize,
                textWidthDp = cardWidth,
                textScale = densityScale,
                uiColor = textColor,
                iconScale = lineCount,
                modifier = Modifier
                    .width(width = cardWidth.dp)
                    .wrapContentSize()
                    .graphicsLayer {
                        // The progress scale is multiplied by scaleAnim, so both shape the card's
                        // final size.
                        scaleX = cardScale * scaleAnim.value
                        scaleY = cardScale * scaleAnim.value
                        alpha = alphaAnim.value
                    }
                    .clickable(
                        interactionSource = cardInteraction,
                        indication = null,
                        onClick = {
                            selectedState.value = true
                            scope.launch { FadeOutShort(pressAnim)() }
                            scope.launch { DimShort(pulseAnim)() }
                            scope.launch { FadeOutLong(progressAnim)() }
                            scope.launch { ResetLong(slideAnim)() }
                            scope.launch { FadeOutShort(bounceAnim)() }
                            onResult(selectedState.value)
                            onDismiss()
                        },
                    )
                    .padding(bottom = 8.dp),
            )
        }
        val buttonSize = 64f
        // The check button sits beside the card, on the side the handle was placed.
        val buttonGap = (cardWidth * 1.1f / 2f + 16f) * 0.8f
        // When placeLeft is true the button goes right of the anchor, otherwise left. The last
        // term turns the button's centre into its left edge.
        val buttonBoxLeft = horizontalShift + anchorPx + (if (!placeLeft) -buttonGap else buttonGap) - buttonSize / 2f
        // Half the scaled card height plus 62dp or 52dp (depending on leftSide) is scaled by 0.8
        // and applied above the anchor. For example, a 160dp card with leftSide gives (-88 - 62) *
        // 0.8 - 32, so the top sits 152dp above anchorPy.
        val buttonTop = (-(1.1f * cardHeight) / 2f + (if (leftSide) -62f else -52f)) * 0.8f + anchorPy - buttonSize / 2f
        val buttonInteraction = remember { MutableInteractionSource() }
        // Taps are ignored while isLoading or isDisabled is true.
        Box(
            modifier = with(cardBoxScope) { Modifier.align(Alignment.TopStart) }
                .offset(
                    x = buttonBoxLeft.dp,
                    y = buttonTop.dp,
                )
                .size(buttonSize.dp)
                .clickable(
                    interactionSource = buttonInteraction,
                    indication = null,
                    enabled = !isLoading && !isDisabled,
                    onClick = { onSelect() },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Because the card's tap shrinks pressAnim to 0 and dims pulseAnim to 0.4, the button
            // collapses as the card closes.
            Box(
                modifier = Modifier
                    .size(buttonSize.dp)
                    .graphicsLayer {
                        scaleX = pressAnim.value
                        scaleY = pressAnim.value
                        alpha = pulseAnim.value
                    }
                    .clip(shape = CircleShape)
                    .background(color = Color.White)
                    .border(
                        width = 0.4f.dp,
                        color = Color(0xFF0A0A0A).copy(alpha = 0.08f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The 24dp check icon is fitted inside the 64dp circle and is labelled with the
                // localized done string for accessibility.
                Image(
                    painter = painterResource(R.drawable.ic_check_fill),
                    contentDescription = stringResource(R.string.ui_accessibility_done),
                    modifier = Modifier
                        .size(24f.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
