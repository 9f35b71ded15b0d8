/*
 * Compose pieces for an account login screen: a back button drawn as a chevron, a rounded
 * input-field surface and a pill-shaped action button. The field surface uses the file-level
 * translucent colors, while the back button and pill button take their colors from ColorPalette.
 * The pill button picks among three disabled looks from enabled, loading and outlined. It passes
 * text, loading and showIcon on to AccountPillButtonContent.
 */
package account.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import app.theme.ColorPalette

private val surfaceColor = Color(0xFFF5F5F5)
/**
 * Near-black at low alpha (4% fill, 10% border) tints whatever background lies beneath instead of
 * covering it.
 */
private val fieldBackgroundColor = Color(0xFF0A0A0A).copy(alpha = 0.04f)
private val fieldBorderColor = Color(0xFF0A0A0A).copy(alpha = 0.1f)

@Composable
fun AccountBackButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The 44x60dp click area is larger than the 24dp glyph, and start alignment pins the chevron
    // to the left edge.
    Box(
        modifier = modifier
            .width(44.dp)
            .height(60.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        Canvas(modifier = Modifier.size(24.dp)) {
            // Both strokes meet at (0.34w, 0.5h), about 8.2dp from the left on the 24dp canvas,
            // forming a left-pointing chevron. Round caps hide the seam at the joint.
            drawLine(
                color = ColorPalette.n950,
                start = Offset(x = size.width * 0.72f, y = size.height * 0.22f),
                end = Offset(x = size.width * 0.34f, y = size.height * 0.5f),
                strokeWidth = 1.8.dp.toPx(),
                cap = StrokeCap.Round,
            )
            drawLine(
                color = ColorPalette.n950,
                start = Offset(x = size.width * 0.34f, y = size.height * 0.5f),
                end = Offset(x = size.width * 0.72f, y = size.height * 0.78f),
                strokeWidth = 1.8.dp.toPx(),
                cap = StrokeCap.Round,
            )
        }
    }
}

@Composable
fun AccountFieldSurface(
    modifier: Modifier,
    alignment: Alignment = Alignment.CenterStart,
    content: @Composable BoxScope.() -> Unit,
) {
    // Background and border share the same 16dp shape, so the 0.4dp border follows the rounded
    // fill.
    Box(
        modifier = modifier
            .height(64.dp)
            .background(fieldBackgroundColor, RoundedCornerShape(16.dp))
            .border(0.4.dp, fieldBorderColor, RoundedCornerShape(16.dp)),
        contentAlignment = alignment,
        content = content,
    )
}

@Composable
fun AccountPillButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = 64.dp,
    loading: Boolean = false,
    showIcon: Boolean = false,
    outlined: Boolean = false,
) {
    val accent = ColorPalette.accent
    val disabledOutlineColor = accent.copy(alpha = 0.2f)
    // With the Dp.Unspecified default, no width is forced, and the caller's modifier or the
    // content sets the width.
    val resolvedWidth = if (width.isUnspecified) Modifier else Modifier.width(width)
    Button(
        onClick = onClick,
        modifier = modifier
            .then(resolvedWidth)
            .height(height)
            .then(
                if (outlined && !enabled && !loading) {
                    val dashColor = accent.copy(alpha = 0.08f)
                    val strokeWidth = 2.dp
                    val radius = 32.dp
                    val dashLength = 8.dp
                    val gapLength = 8.dp
                    // Dashed rounded outline drawn behind the disabled outlined pill
                    Modifier.drawBehind {
                        // The 32dp corner radius matches the button shape, and the dashes run 8dp
                        // on, 8dp off with a 2dp stroke.
                        drawRoundRect(
                            color = dashColor,
                            cornerRadius = CornerRadius(radius.toPx()),
                            style = Stroke(
                                width = strokeWidth.toPx(),
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(dashLength.toPx(), gapLength.toPx())
                                ),
                            ),
                        )
                    }
                } else {
                    Modifier
                }
            ),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(32.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = Color.White,
            disabledContainerColor = if (outlined && !loading) Color.Transparent else accent,
            disabledContentColor = if (outlined && !loading) disabledOutlineColor else Color.White,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        AccountPillButtonContent(
            text = text,
            loading = loading,
            showIcon = showIcon,
        )
    }
}
