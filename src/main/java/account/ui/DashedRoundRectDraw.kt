/*
 * Strokes a dashed rounded rectangle that fits inside the current draw area. Because it is a
 * (DrawScope) -> Unit, an instance can be passed wherever a draw lambda is expected. Every Dp
 * setting is converted to pixels on each call using the scope's density, so the result follows the
 * current screen density.
 */
package account.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedRoundRectDraw(
    private val strokeWidth: Dp,
    private val dashOn: Dp,
    private val dashOff: Dp,
    private val cornerRadius: Dp,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val strokePx = with(drawScope) { strokeWidth.toPx() }
        // The dash pattern alternates dashOn and dashOff with phase 0. Round caps extend each dash
        // by half the stroke width at both ends, so the visible gaps come out shorter than
        // dashOff.
        val dashEffect = PathEffect.dashPathEffect(
            floatArrayOf(
                with(drawScope) { dashOn.toPx() },
                with(drawScope) { dashOff.toPx() },
            ),
            0f,
        )
        // A stroke is centered on its path. Insetting by half the stroke and shrinking the size by
        // one full stroke keeps the line inside the bounds. For example, a 2px stroke on a 100x40
        // area draws a 98x38 rectangle at (1,1).
        val clippedOffset = strokePx / 2f
        val topLeft = Offset(clippedOffset, clippedOffset)
        val borderSize = Size(
            drawScope.size.width - strokePx,
            drawScope.size.height - strokePx,
        )
        drawScope.drawRoundRect(
            color = color,
            topLeft = topLeft,
            size = borderSize,
            cornerRadius = CornerRadius(
                with(drawScope) { cornerRadius.toPx() },
                with(drawScope) { cornerRadius.toPx() },
            ),
            style = Stroke(
                width = strokePx,
                cap = StrokeCap.Round,
                pathEffect = dashEffect,
            ),
        )
    }
}
