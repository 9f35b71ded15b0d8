/*
 * Draws a white, blurred pill holding a looping Lottie icon and a label with a darker highlight
 * band that sweeps across it from left to right. analyzingPill runs an endless 0-to-1 transition
 * and passes each frame's value to SweepingText. SweepingText records the label's pixel width from
 * its layout and draws the same text a second time on top, using a gradient brush whose position
 * comes from that progress value.
 */
package app.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.ixrara.nosh.R
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
internal fun analyzingPill(text: String, modifier: Modifier = Modifier, sweepDurationMillis: Int = 1250) {
    // The delegated composition is null until the raw resource has been parsed, so the icon can
    // appear a moment after the pill.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.analyzing))
    // Progress rises linearly from 0 to 1 and then jumps back to 0 (Restart), so the band always
    // travels one way; with the default 1250 ms, progress is 0.5 at 625 ms.
    val sweepProgress by rememberInfiniteTransition(label = "sweep").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = sweepDurationMillis, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "sweep-offset"
    )
    val pillShape = RoundedCornerShape(26.dp)
    Box(
        modifier = modifier
            .height(52.dp)
            .graphicsLayer {
                // Clipping the layer to its rectangular bounds trims the unbounded blur of the
                // backdrop so it does not spill outside the 52 dp box.
                clip = true
            },
        contentAlignment = Alignment.Center
    ) {
        // Blurred white backdrop filling the pill
        Box(
            modifier = Modifier
                .matchParentSize()
                .blur(4.dp, BlurredEdgeTreatment.Unbounded)
                .background(Color.White, pillShape)
        )
        Row(
            modifier = Modifier
                .height(52.dp)
                .padding(start = 20.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                // The animation loops on its own clock, independent of sweepDurationMillis.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize(),
                    iterations = LottieConstants.IterateForever
                )
            }
            SweepingText(
                text = text,
                progress = sweepProgress
            )
        }
    }
}

@Composable
fun SweepingText(
    text: String,
    progress: Float,
    textColor: Color = Color(0xFF0A0A0A).copy(alpha = 0.16f),
    gradientColor: Color = Color(0xFF0A0A0A)
) {
    // The gradient offsets are in pixels, so the dp limits on the band width are multiplied by
    // this factor.
    val density = LocalDensity.current.density
    // The width starts at 0 and is reset whenever the text changes, so until layout reports a
    // width the band falls back to its 52 dp minimum.
    var containerWidth by remember(text) { mutableStateOf(0f) }
    val textStyle = TextStyle(
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start
    )
    Box {
        // This faint copy, at 16% alpha, is always visible and also supplies the measured width.
        Text(
            text = text,
            onTextLayout = { containerWidth = it.size.width.toFloat() },
            style = textStyle
        )
        // The stops rise symmetrically to a peak alpha of 0.40 at the middle and are rebuilt only
        // when gradientColor changes.
        val highlightColorStops = remember(gradientColor) {
            arrayOf(
                0f to Color.Transparent,
                0.12f to gradientColor.copy(alpha = 0.05f),
                0.25f to gradientColor.copy(alpha = 0.15f),
                0.4f to gradientColor.copy(alpha = 0.30f),
                0.50f to gradientColor.copy(alpha = 0.40f),
                0.60f to gradientColor.copy(alpha = 0.30f),
                0.75f to gradientColor.copy(alpha = 0.15f),
                0.88f to gradientColor.copy(alpha = 0.05f),
                1f to Color.Transparent
            )
        }

        // Highlight band: 55% of the text width, kept between 52 and 100 dp worth of pixels
        val safeDensity = density.coerceAtLeast(0.01f)
        // At density 2, a 300 px label gives 165 px; a 100 px label gives 55 px, raised to 104; a
        // 500 px label gives 275 px, capped at 200.
        val brushWidth = (containerWidth.coerceAtLeast(0f) * 0.55f)
            .coerceAtLeast(52f * safeDensity)
            .coerceAtMost(safeDensity * 100f)
        val brushWidthClamped = brushWidth.coerceAtLeast(0f)
        val containerWidthClamped = containerWidth.coerceAtLeast(0f)
        // Travel covers the text plus one band width, so the band ends at x=0 when progress is 0
        // and starts at the text's right edge when progress is 1; for 300 px text and a 165 px
        // band, progress 0.5 gives a band from 67.5 to 232.5.
        val travel = containerWidthClamped + brushWidthClamped
        // Moves the band from just before the text start to just past its end
        val translateX = -brushWidthClamped + travel * progress.coerceIn(0f, 1f)
        // The brush overrides the faint color, and the gradient clamps to its transparent end
        // stops outside the band, so this top copy shows only the moving highlight.
        Text(
            text = text,
            style = textStyle.copy(
                brush = Brush.linearGradient(
                    colorStops = *highlightColorStops,
                    start = Offset(translateX, 0f),
                    end = Offset(translateX + brushWidth, 0f)
                )
            )
        )
    }
}
