package app.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

// Home screen pieces: the food text line, and the paper bottom fade and
// scrim that are drawn at the foot of the paper.

@Composable
private fun HomeFoodTextLine(
    text: String,
    color: Color,
    modifier: Modifier,
    maxWidthDp: Float? = null,
    maxLines: Int = 1,
    lineHeightDp: Float = maxOf(0f, 21f),
    lineHeightSp: Float = 21f,
) {
    // Values below 1 become 1, so the box height is at least one line, e.g. maxLines 0 with 21dp
    // line height gives 21dp.
    val safeMaxLines = maxLines.coerceAtLeast(1)
    // The box is exactly as tall as the visible lines.
    Box(
        modifier = modifier.height((safeMaxLines * lineHeightDp).dp),
        contentAlignment = Alignment.Center,
    ) {
        // A single line never wraps; text too long for it is clipped.
        Text(
            text = text,
            modifier = if (maxWidthDp == null) {
                Modifier
            } else {
                Modifier.widthIn(max = maxWidthDp.dp)
            },
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.secondaryFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeightSp.sp,
            overflow = TextOverflow.Clip,
            softWrap = safeMaxLines > 1,
            maxLines = safeMaxLines,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }
}

/**
 * Gradient runs from fully transparent at the top to the background colour at the given alpha at
 * the bottom.
 */
@Composable
private fun HomePaperBottomFade(
    alphaValue: Float,
    fadeHeight: Dp,
    bottomInsetDp: Float,
    modifier: Modifier,
) {
    val bg = Color(0xFFF5F5F5)
    // Alpha is clamped to 0..1 because Color.copy takes alpha in that range.
    val safeAlphaValue = alphaValue.coerceIn(0f, 1f)
    // A negative inset is treated as 0, so the box is never shorter than the fade.
    val bottomInset = bottomInsetDp.coerceAtLeast(0f).dp
    // Height is inset plus fade, e.g. 24dp inset and 40dp fade give 64dp, with the fade in the top
    // 40dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(bottomInset + fadeHeight)
    ) {
        // The fade sits just above the bottom inset.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -bottomInset)
                .fillMaxWidth()
                .height(fadeHeight)
                .background(
                    Brush.verticalGradient(
                        0f to bg.copy(alpha = 0f),
                        1f to bg.copy(alpha = safeAlphaValue),
                    ),
                )
        )
    }
}

@Composable
private fun HomePaperBottomScrim(
    scrimBottomInsetDp: Float,
    scrimAlphaValue: Float,
    modifier: Modifier,
) {
    val scrimBottomInset = scrimBottomInsetDp.coerceAtLeast(0f).dp
    val safeAlpha = scrimAlphaValue.coerceIn(0f, 1f)
    // Nothing is drawn only when there is no inset and the alpha is zero; either one alone still
    // draws.
    if (scrimBottomInset <= 0.dp && safeAlpha <= 0f) return
    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The scrim band height comes from HomeUiSpacing, not from the canvas size.
        val heightPx = HomeUiSpacing.NavigationSafeAreaScrimHeightDp.dp.toPx()
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.Black.copy(alpha = safeAlpha),
                ),
                startY = size.height - heightPx,
                endY = size.height,
            ),
            topLeft = Offset(0f, size.height - heightPx - scrimBottomInset.toPx()),
            size = Size(size.width, heightPx),
        )
    }
}

private val Iconsize = 38.dp
private val IconPadding = 12.dp
private val englishweekdays = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
