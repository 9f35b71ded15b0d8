/*
 * Maps an integer arity, fixed at construction, to one of many small callbacks. These include
 * graphics-layer tweaks, draw routines for a chevron, a close icon, a check icon and two borders,
 * integer offset formulas, a measured-height lookup, formatting of a map entry, a file path, and
 * Base64 conversion. Each call runs the when branch for the stored arity on its single argument
 * and returns that branch's last value, such as Unit, an Int, a String or a ByteArray. No state is
 * kept between calls.
 */
package app.dispatch

import app.camera.edit.gridOffset
import app.camera.edit.textColor
import app.home.CardCornerRadius
import app.home.colorShadow
import app.theme.ColorPalette
import android.util.Base64
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.unit.Dp
import java.io.File

/**
 * One function object serves many unrelated callbacks. (The app's Koin modules, coreModule to
 * cameraModule, are declared on the Koin DSL; nothing calls arities 7 and 16.)
 * The arity value picks the branch, and each
 * branch casts p1 to the type it needs. A p1 of any other type, or null, fails the cast with an
 * exception. Arities outside 0..28 fall through to the last branch, which expects an Int.
 */
class HandlingAnchor(val arity: Int) : Function1<Any?, Any?> {
    /**
     * Arities 1, 7, 13, 14, 16, 19, 21 and 24 are not listed, so they also land in the else
     * branch.
     */
    override fun invoke(p1: Any?): Any? = when (arity) {
        0 -> {
            // The throwable is only cast and then dropped. Any Throwable is accepted, and a
            // non-Throwable argument throws ClassCastException.
            val field = p1 as Throwable
            Unit
        }
        2 -> {
            val field = p1 as GraphicsLayerScope
            field.clip = false
            Unit
        }
        3 -> {
            val field = p1 as GraphicsLayerScope
            field.clip = false
            Unit
        }
        4 -> {
            val field = p1 as GraphicsLayerScope
            field.alpha = 0.2f
            // Two dp are converted with the layer's own density, so the shift scales with screen
            // density.
            field.translationY = with(field) { Dp(2.0f).toPx() }
            field.clip = false
            Unit
        }
        5 -> {
            val measured = p1 as Measured
            // Returns the Int height rather than Unit, unlike the layer branches.
            measured.measuredHeight
        }
        6 -> {
            val scope = p1 as ContentDrawScope
            // Content is drawn first so the border path lands on top of it.
            scope.drawContent()
            // Border along the top and both sides with rounded top corners, open at the bottom
            with(scope) {
                val strokeWidth = Dp(0.4f).toPx()
                // The inset is half the stroke width, so a stroke centred on the path stays inside
                // the bounds.
                val inset = Dp(0.2f).toPx()
                val radius = (CardCornerRadius.toPx() - inset).coerceAtLeast(0f)
                val width = (size.width - inset * 2.0f).coerceAtLeast(0f)
                val right = inset + width
                val bottom = size.height
                // The radius is capped at half the width so the two corners never overlap. For
                // example, a width of 40 px with a 30 px radius gives 20 px corners.
                val radCorner = radius.coerceAtMost(width / 2.0f)
                val path = Path()
                path.moveTo(inset, bottom)
                val cornerEnd = inset + radCorner
                path.lineTo(inset, cornerEnd)
                // Placing the control point at the corner gives a quadratic curve that stands in
                // for a rounded arc.
                path.quadraticBezierTo(inset, inset, cornerEnd, inset)
                path.lineTo(right - radCorner, inset)
                path.quadraticBezierTo(right, inset, right, cornerEnd)
                path.lineTo(right, bottom)
                val tempStroke = Stroke(width = strokeWidth)
                drawPath(path, colorShadow, style = tempStroke)
            }
        }
        8 -> {
            val state = p1 as GraphicsLayerScope
            state.clip = false
            Unit
        }
        9 -> {
            // Unary minus applies before the division, which truncates toward zero: 10 gives -2
            // and 3 gives 0.
            val topMinusPadding = p1 as Int
            -topMinusPadding / 4
        }
        10 -> {
            val valueDelta = p1 as Int
            -valueDelta / 4
        }
        11 -> {
            val field = p1 as Int
            field
        }
        12 -> {
            val valueDelta = p1 as Int
            // Integer halving truncates: 7 gives 3.
            valueDelta / 2
        }
        15 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            // At runtime only the function type is checked, not its return type. The provider is
            // called on every invocation, so the entry key a with a provider returning 5 gives
            // a=5.
            val valueProvider = entry.value as () -> Any?
            "$key=${valueProvider.invoke()}"
        }
        17 -> {
            val file = p1 as File
            file.absolutePath
        }
        18 -> {
            val scope = p1 as DrawScope
            val strokePx = with(scope) { Dp(3f).toPx() }
            val color = ColorPalette.iconColor

            // Back chevron drawing
            val w = scope.size.width
            val h = scope.size.height

            // Two round-capped strokes meet at (0.30w, 0.50h) and form a left-pointing chevron. On
            // a 100 by 100 area the tip sits at (30, 50).
            scope.drawLine(color, Offset(w * 0.62f, h * 0.18f), Offset(w * 0.30f, h * 0.50f), strokePx, StrokeCap.Round)
            scope.drawLine(color, Offset(w * 0.30f, h * 0.50f), Offset(w * 0.62f, h * 0.82f), strokePx, StrokeCap.Round)
        }
        20 -> {
            val field = p1 as GraphicsLayerScope
            // A negative scale mirrors the layer vertically about its transform origin.
            field.scaleY = -1.0f
            Unit
        }
        22 -> {
            val encoded = p1 as String
            // Malformed input makes Base64.decode throw IllegalArgumentException.
            Base64.decode(encoded, 2)
        }
        23 -> {
            val bytes = p1 as ByteArray
            Base64.encodeToString(bytes, 2)
        }
        25 -> {
            // Close (X) icon
            val scope = p1 as DrawScope
            with(scope) {
                val strokeWidthPx = Dp(2.2f).toPx()
                // The diagonals run corner to corner, with each end inset 1 dp from both edges.
                drawLine(Color.White, Offset(Dp(1.0f).toPx(), Dp(1.0f).toPx()), Offset(size.width - Dp(1.0f).toPx(), size.height - Dp(1.0f).toPx()), strokeWidthPx, StrokeCap.Round)
                drawLine(Color.White, Offset(size.width - Dp(1.0f).toPx(), Dp(1.0f).toPx()), Offset(Dp(1.0f).toPx(), size.height - Dp(1.0f).toPx()), strokeWidthPx, StrokeCap.Round)
            }
        }
        26 -> {
            // Check mark icon
            val scope = p1 as DrawScope
            val strokeWidthPx = with(scope) { Dp(3.2f).toPx() }
            val bodyColor = textColor
            val firstColor = bodyColor.copy(alpha = 1.0f)
            // Both segments share the point given to gridOffset as (8.4, 16.6), which forms the
            // bend of the check. The second segment recomputes that same point.
            val start = gridOffset(scope, 3.6f, 12.1f)
            val corner = gridOffset(scope, 8.4f, 16.6f)

            scope.drawLine(
                firstColor,
                start,
                corner,
                strokeWidthPx,
                StrokeCap.Round
            )

            scope.drawLine(
                bodyColor.copy(alpha = 1.0f),
                gridOffset(scope, 8.4f, 16.6f),
                gridOffset(scope, 19.7f, 5.2f),
                strokeWidthPx,
                StrokeCap.Round
            )
        }
        27 -> {
            val receiver = p1 as DrawScope
            val radiusPx = with(receiver) { Dp(16.0f).toPx() }
            val borderColor = textColor.copy(alpha = 0.08f)

            // The stroke of 0.4 is in raw pixels, not dp. The 0.2 offset and the size reduced by
            // 0.4 keep the centred stroke inside the bounds. Unlike branch 6, the corner radius
            // here is not capped.
            receiver.drawRoundRect(
                borderColor,
                Offset(0.2f, 0.2f),
                Size(receiver.size.width - 0.4f, receiver.size.height - 0.4f),
                CornerRadius(radiusPx, radiusPx),
                Stroke(0.4f)
            )
        }
        28 -> {
            val width = p1 as Int
            // Integer halving truncates: 9 gives 4.
            width / 2
        }
        else -> {
            val halfWidth = p1 as Int
            // Quarter with truncation: 10 gives 2.
            halfWidth / 4
        }
    }
}
