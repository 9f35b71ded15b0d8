/*
 * Draws or positions a home-screen indicator, with mode choosing the job: mode 0 treats its
 * argument as a DrawScope and paints, and every other mode treats it as a GraphicsLayerScope and
 * sets a translation. The meaning of value1 and value2 depends on mode. In mode 0 they are a
 * stroke thickness in dp and a progress. In the layer modes they are offsets combined into
 * translationX or split across X and Y. Passing a scope of the wrong kind for the mode throws a
 * ClassCastException.
 */
package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class IndicatorDrawer(
    val value1: Float,
    val value2: Float,
    val mode: Int
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val scope = p1 as DrawScope
                with(scope) {
                    // The notch sits strokePx above the bottom edge, so a zero or negative value1
                    // skips the fill below.
                    val strokePx = value1.dp.toPx()
                    // Fills the area below the indicator, leaving a notch with rounded bottom corners
                    if (!(strokePx <= 0f || scope.size.width <= 0f || scope.size.height <= 0f)) {
                        val circleSize = iconSize.toPx()
                        val inset = 0.2f.dp.toPx()
                        // With iconSize at 24dp and a density of 1, cutoutRadius is 24 - 0.2 =
                        // 23.8 px.
                        val cutoutRadius = (circleSize - inset).coerceAtLeast(0f)

                        val left = inset
                        val right = (scope.size.width - inset).coerceAtLeast(inset)
                        // Example: with height 100, strokePx 10 and inset 0.2, centerY is 90.2,
                        // and it is kept at least inset away from the top and bottom.
                        val centerY = (scope.size.height - strokePx + inset).coerceIn(inset, scope.size.height - inset)
                        // Capping at half the width keeps the two rounded corners from crossing on
                        // narrow indicators.
                        val cornerRadius = cutoutRadius.coerceAtMost((right - left) / 2f)
                        val baseY = (centerY - cornerRadius).coerceAtLeast(0f)

                        val carvePath = Path()
                        // Under EvenOdd, the second subpath lies inside the rectangle and is
                        // covered twice, so the notch is left unpainted and only its surroundings
                        // get backgroundColor.
                        carvePath.fillType = PathFillType.EvenOdd
                        carvePath.moveTo(0f, baseY)
                        carvePath.lineTo(scope.size.width, baseY)
                        carvePath.lineTo(scope.size.width, scope.size.height)
                        carvePath.lineTo(0f, scope.size.height)
                        carvePath.close()
                        carvePath.moveTo(left, baseY)
                        // This segment has zero length unless baseY was clamped to 0, which
                        // happens when centerY is smaller than cornerRadius.
                        carvePath.lineTo(left, centerY - cornerRadius)
                        carvePath.quadraticBezierTo(left, centerY, left + cornerRadius, centerY)
                        carvePath.lineTo(right - cornerRadius, centerY)
                        carvePath.quadraticBezierTo(right, centerY, right, centerY - cornerRadius)
                        carvePath.lineTo(right, baseY)
                        carvePath.close()

                        scope.drawPath(carvePath, backgroundColor)
                    }

                    // Outline of the notch's bottom edge, faded in by the progress
                    val progress = value2.coerceIn(0f, 1f)
                    if (!(progress <= 0f)) {
                        val edgeStroke = 0.4f.dp.toPx()
                        val edgeInset = 0.2f.dp.toPx()
                        val ridgeRadius = (iconSize.toPx() - edgeInset).coerceAtLeast(0f)
                        val edgeLeft = edgeInset
                        val edgeRight = (scope.size.width - edgeInset).coerceAtLeast(edgeInset)
                        // It uses the same geometry and inset as the fill, so the stroke follows
                        // the notch's rounded bottom. Unlike baseY, edgeBaseY below is not clamped
                        // to 0.
                        val edgeCenterY = (scope.size.height - strokePx + edgeInset).coerceIn(edgeInset, scope.size.height - edgeInset)
                        val edgeRadius = ridgeRadius.coerceAtMost((edgeRight - edgeLeft) / 2f)

                        val ridgePath = Path()
                        val edgeBaseY = edgeCenterY - edgeRadius
                        ridgePath.moveTo(edgeLeft, edgeBaseY)
                        ridgePath.quadraticBezierTo(edgeLeft, edgeCenterY, edgeLeft + edgeRadius, edgeCenterY)
                        ridgePath.lineTo(edgeRight - edgeRadius, edgeCenterY)
                        ridgePath.quadraticBezierTo(edgeRight, edgeCenterY, edgeRight, edgeBaseY)
                        // The alpha scales linearly, so a progress of 0.5 on an opaque colorShadow
                        // draws at alpha 0.5.
                        scope.drawPath(
                            ridgePath,
                            colorShadow.copy(alpha = colorShadow.alpha * progress),
                            style = Stroke(width = edgeStroke)
                        )
                    }
                }
            }
            // Modes 1 and 2 differ only in the sign of value1: with value1 30 and value2 5, mode 1
            // gives -25 and mode 2 gives 35.
            1 -> (p1 as GraphicsLayerScope).translationX = -value1 + value2
            2 -> (p1 as GraphicsLayerScope).translationX = value1 + value2
            else -> {
                val scope = p1 as GraphicsLayerScope
                scope.translationX = value1
                scope.translationY = value2
                // Turning clipping off lets content shifted past the layer's bounds stay visible.
                scope.clip = false
            }
        }
    }
}
