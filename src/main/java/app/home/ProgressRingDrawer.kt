/*
 * Draws a circular progress ring centered in the draw area. The layers are a faint full track,
 * thin separator circles at its outer and inner edges, and a progress arc starting at 12 o'clock.
 * Past one turn, an overflow layer is added inside a rotated canvas: a blurred white glow, a gray
 * gradient stroke and a dot at the arc's tip. Every size comes from the shorter side of the draw
 * area. Small graphics-layer blocks each set one property, and PlusPathBuilder adds a plus shape
 * to a Path.
 */
package app.home

import android.graphics.Path
import android.graphics.RectF
import android.graphics.SweepGradient
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp
import app.components.StrokeImageEffects
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Progress is a fraction of one turn. Values above 1 enable the overflow layer, and negative
 * values draw like 0.
 */
class ProgressRingDrawer(
    private val progress: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope): Unit = with(scope) {
        val minDimension = size.minDimension
        // A zero-sized area draws nothing, which also keeps every width and radius below positive.
        if (minDimension <= 0f) return@with

        // The stroke is a fifth of the shorter side, for example 20 px on a 100 px area.
        val trackWidth = minDimension * 0.20f
        val baseTrackColor = borderColor.copy(alpha = 0.03f)
        val outerTrackColor = borderColor.copy(alpha = 0.08f)
        val progressColor = borderColor.copy(alpha = 0.08f)

        // The ring sits in a square of side minDimension centered on the longer axis. On a 200×100
        // area, the square starts at x = 50, y = 0.
        val baseLeft = (size.width - minDimension) / 2f
        val baseTop = (size.height - minDimension) / 2f
        val baseTopLeft = Offset(baseLeft, baseTop)
        val halfStroke = trackWidth / 2f

        // Strokes are centered on their path, so the arc bounds are inset by half the stroke. This
        // keeps the ring's outer edge inside the square. On a 100 px area the bounds are 80 px and
        // the radius is 40 px.
        val arcTopLeft = baseTopLeft + Offset(halfStroke, halfStroke)
        val arcSize = Size(minDimension - trackWidth, minDimension - trackWidth)
        val center = baseTopLeft + Offset(minDimension / 2f, minDimension / 2f)
        val radius = (minDimension - trackWidth) / 2f

        drawCircle(
            color = baseTrackColor,
            radius = radius,
            center = center,
            style = Stroke(width = trackWidth),
        )

        // Separators are 0.2 dp converted to pixels with the scope's density. The outer one is
        // inset by half its own width so it stays inside the square.
        val separatorWidth = 0.2f.dp.toPx()
        val separatorPadding = separatorWidth / 2f
        drawCircle(
            color = outerTrackColor,
            radius = (minDimension - separatorPadding * 2f) / 2f,
            center = center,
            style = Stroke(width = separatorWidth),
        )

        // This separator sits at the track's inner edge. With a 0.5 px separator on 100 px, the
        // radius is (100 − 2 × 20.25) / 2 = 29.75. It is skipped when that radius is not positive.
        val separatorRingRadius = (minDimension - (separatorPadding + trackWidth) * 2f) / 2f
        if (separatorRingRadius > 0f) {
            drawCircle(
                color = outerTrackColor,
                radius = separatorRingRadius,
                center = center,
                style = Stroke(width = separatorWidth),
            )
        }

        // Only the lower bound is clamped, so values above 1 still reach the overflow branch.
        val normalizedProgress = progress.coerceAtLeast(0f)
        // Cap length as a fraction of a turn. For example, at 100 px this is 20 / (40 × 2π) ≈
        // 0.08, so progress 0.97 draws 0.92 of a turn.
        val trackCircumference = (minDimension - trackWidth) / 2f
        val trackStrokeFraction = if (trackCircumference > 0f) {
            (trackWidth / (trackCircumference * 6.2831855f)).coerceIn(0f, 1f)
        } else {
            0f
        }

        // Below a full turn the arc is shortened so its round cap does not overlap the start.
        val coreSweepFraction = when {
            normalizedProgress >= 1f -> 1f
            else -> minOf(
                normalizedProgress,
                1f - trackStrokeFraction,
            )
        }
        // At a full turn or more, a closed circle is drawn instead of an arc, so no round caps
        // appear.
        if (coreSweepFraction >= 1f) {
            drawCircle(
                color = progressColor,
                radius = radius,
                center = center,
                style = Stroke(width = trackWidth),
            )
        } else if (coreSweepFraction > 0f) {
            // −90° is 12 o'clock in Compose's angles, and a positive sweep runs clockwise.
            drawArc(
                color = progressColor,
                startAngle = -90f,
                sweepAngle = coreSweepFraction * 360f,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(width = trackWidth, cap = StrokeCap.Round),
            )
        }

        // At or below one turn the overflow layer is hidden and its lengths are zero.
        val overflowSpec = if (normalizedProgress <= 1f) {
            OverflowRingSpec(
                arcLength = 0f,
                arcEndBase = 0f,
                visible = false,
            )
        } else {
            // Above 2, only the fractional part is kept, floored at 0.01 and shifted into (1, 2].
            // For example, 2.3 becomes 1.3, and exactly 3.0 becomes 1.01.
            val overflowCycleProgress = if (normalizedProgress > 2f) {
                val normalizedOverflow = normalizedProgress % 1f
                max(normalizedOverflow, 0.01f) + 1f
            } else {
                normalizedProgress
            }
            // Strength is the excess over one turn, from 0 to 1. The arc length is that value held
            // within 0.5 to 0.85. So 1.3 gives strength 0.3 and arc 0.5, while 1.9 gives 0.9 and
            // 0.85.
            val overflowGlowStrength = (overflowCycleProgress - 1f).coerceIn(0f, 1f)
            val arcLength = overflowGlowStrength
                .coerceIn(0.5f, 0.85f)

            OverflowRingSpec(
                arcLength = arcLength,
                arcEndBase = overflowGlowStrength,
                visible = true,
            )
        }

        if (overflowSpec.visible) {
            val arcFraction = overflowSpec.arcLength
            val arcSweepDegrees = arcFraction * 360f
            // For arc 0.5 the stops lie at 0, 0.12, 0.5 and 1. The arc is transparent up to the
            // second stop, opaque at the arc's end, then fades out by a full turn.
            // activeCenterStop is at most 0.24 × expandedSweep, so the positions stay in ascending
            // order.
            val expandedSweep = arcFraction.coerceIn(0.001f, 0.999f)
            val activeCenterStop = min(0.12f, expandedSweep.coerceIn(0.001f, 0.999f) * 0.24f)
            val gradientStops = listOf(
                OverflowRingGradientStop(position = 0f, alpha = 0f, argb = 0xFFDEDEDE.toInt()),
                OverflowRingGradientStop(position = activeCenterStop, alpha = 0f, argb = 0xFFDEDEDE.toInt()),
                OverflowRingGradientStop(position = expandedSweep, alpha = 1f, argb = 0xFFBCBCBC.toInt()),
                OverflowRingGradientStop(position = 1f, alpha = 0f, argb = 0xFFDEDEDE.toInt()),
            )
            // The overflow layer is drawn starting at 0° and then rotated about the area's center.
            // Subtracting arcFraction puts the arc's end, rather than its start, at arcEndBase
            // plus overflowFraction turns.
            val tipRotationDegrees = (overflowSpec.arcEndBase + overflowSpec.overflowFraction - arcFraction) * 360f
            val renderCenter = scope.center
            val drawContext = scope.drawContext
            val existingSize = drawContext.size
            // save is paired with restore at the end of this branch, so the rotation does not
            // reach later drawing. The canvas size is also saved here and put back afterwards.
            drawContext.canvas.save()
            drawContext.transform.rotate(tipRotationDegrees, pivot = renderCenter)

            // The glow's blur radius is 35% of the stroke, for example 7 px for a 20 px stroke.
            // The pass is skipped when the stroke, blur or sweep is not positive.
            val blurEnvelopeWidth = trackWidth * 0.35f
            if (!(trackWidth <= 0f) && !(blurEnvelopeWidth <= 0f) && !(arcSweepDegrees <= 0f)) {
                // The glow needs a BlurMaskFilter, so it is drawn with a native Paint. Each stop's
                // color is replaced by white with that stop's alpha.
                drawIntoCanvas { canvas ->
                    val rectLeft = arcTopLeft.x
                    val rectTop = arcTopLeft.y
                    val rectRight = rectLeft + arcSize.width
                    val rectBottom = rectTop + arcSize.height
                    val gradientRect = RectF(
                        rectLeft,
                        rectTop,
                        rectRight,
                        rectBottom,
                    )
                    // Butt caps end the stroke exactly at the sweep ends, so the gradient's fade
                    // alone shapes each end.
                    val gradientPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                        style = android.graphics.Paint.Style.STROKE
                        strokeWidth = trackWidth
                        strokeCap = android.graphics.Paint.Cap.BUTT
                        // SweepGradient positions start at 3 o'clock, the same angle drawArc
                        // starts from below. Each position therefore maps to a fraction of a turn
                        // along the arc.
                        shader = SweepGradient(
                            center.x,
                            center.y,
                            gradientStops.map { stop ->
                                Color.White.copy(alpha = stop.alpha).toArgb()
                            }.toIntArray(),
                            gradientStops.map { stop ->
                                stop.position.coerceIn(0f, 1f)
                            }.toFloatArray(),
                        )
                        // OUTER keeps only the blur outside the stroke's shape, so the glow
                        // surrounds the stroke and leaves its inside empty.
                        maskFilter = android.graphics.BlurMaskFilter(
                            blurEnvelopeWidth,
                            android.graphics.BlurMaskFilter.Blur.OUTER,
                        )
                    }

                    canvas.nativeCanvas.drawArc(
                        gradientRect,
                        0f,
                        arcSweepDegrees,
                        false,
                        gradientPaint,
                    )
                }
            }

            // The second pass draws the stroke with the stops' own gray colors and no blur, on top
            // of the glow. It also requires non-empty arc bounds.
            if (!(trackWidth <= 0f) && !(arcSweepDegrees <= 0f) &&
                !(arcSize.width <= 0f) && !(arcSize.height <= 0f)
            ) {
                drawIntoCanvas { canvas ->
                    val rectLeft = arcTopLeft.x
                    val rectTop = arcTopLeft.y
                    val rectRight = rectLeft + arcSize.width
                    val rectBottom = rectTop + arcSize.height
                    val gradientRect = RectF(
                        rectLeft,
                        rectTop,
                        rectRight,
                        rectBottom,
                    )
                    val gradientPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                        style = android.graphics.Paint.Style.STROKE
                        strokeWidth = trackWidth
                        strokeCap = android.graphics.Paint.Cap.BUTT
                        shader = SweepGradient(
                            center.x,
                            center.y,
                            gradientStops.map { stop ->
                                Color(stop.argb).copy(alpha = stop.alpha).toArgb()
                            }.toIntArray(),
                            gradientStops.map { stop ->
                                stop.position.coerceIn(0f, 1f)
                            }.toFloatArray(),
                        )
                    }

                    canvas.nativeCanvas.drawArc(
                        gradientRect,
                        0f,
                        arcSweepDegrees,
                        false,
                        gradientPaint,
                    )
                }
                // The tip dot sits on the stroke's centerline at the arc's end angle before
                // rotation. With arc 0.5 that angle is π, placing the dot at (−radius, 0) from the
                // center.
                val strokeOuterRadius = minOf(arcSize.width, arcSize.height) / 2f
                val sweepRadians = PI.toFloat() * arcSweepDegrees / 180f
                val sweepFraction = arcSweepDegrees / 360f

                // Color of the gradient at the arc's end, used for the tip dot.
                val sparkleFill = if (gradientStops.isEmpty()) {
                    Color.Transparent
                } else {
                    val sparkleT = sweepFraction.coerceIn(0f, 1f)
                    // Stops are sorted before lookup. A point at or beyond the first or last stop
                    // takes that stop's color. Any other point blends the two stops that surround
                    // it.
                    val sortedStops = gradientStops.sortedBy { it.position }
                    val firstStop = sortedStops.first()
                    val lastStop = sortedStops.last()
                    if (gradientStops.size == 1 || sparkleT <= firstStop.position) {
                        Color(firstStop.argb).copy(alpha = firstStop.alpha)
                    } else if (sparkleT >= lastStop.position) {
                        Color(lastStop.argb).copy(alpha = lastStop.alpha)
                    } else {
                        // The first stop at or past sparkleT ends the segment, and the floor of 1
                        // keeps endIndex − 1 valid. For arc 0.5, sparkleT 0.5 matches the third
                        // stop, so fraction is (0.5 − 0.12) / 0.38 = 1 and the dot takes that
                        // stop's gray at full alpha.
                        val endIndex = sortedStops.indexOfFirst { sparkleT <= it.position }.coerceAtLeast(1)
                        val startStop = sortedStops[endIndex - 1]
                        val endStop = sortedStops[endIndex]
                        // The span is floored at 0.001, so two stops at the same position cannot
                        // divide by zero.
                        val fraction = ((sparkleT - startStop.position) /
                            (endStop.position - startStop.position).coerceAtLeast(0.001f)).coerceIn(0f, 1f)
                        // Shifts 16, 8 and 0 select the red, green and blue bytes of the ARGB
                        // ints. Alpha is blended from the stops' alpha fields instead of the ints.
                        Color(
                            red = lerpColorChannel(startStop.argb, endStop.argb, 16, fraction),
                            green = lerpColorChannel(startStop.argb, endStop.argb, 8, fraction),
                            blue = lerpColorChannel(startStop.argb, endStop.argb, 0, fraction),
                            alpha = (endStop.alpha - startStop.alpha) * fraction + startStop.alpha,
                        )
                    }
                }

                // The dot's diameter equals the stroke width, so it covers the arc's end exactly.
                drawCircle(
                    color = sparkleFill,
                    radius = trackWidth / 2f,
                    center = center + Offset(
                        cos(sweepRadians) * strokeOuterRadius,
                        sin(sweepRadians) * strokeOuterRadius,
                    ),
                )
            }

            drawContext.canvas.restore()
            drawContext.size = existingSize
        }
    }
}

/**
 * Each of these three blocks sets one GraphicsLayerScope property to the value it was built with
 * and leaves the rest unchanged.
 */
class TranslationXLayerBlock(
    private val translationX: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationX = translationX
    }
}

class AlphaLayerBlock(
    private val alpha: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha
    }
}

class RotationZLayerBlock(
    private val rotationZ: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = rotationZ
    }
}

// Adds a slightly uneven plus sign made of a vertical and a horizontal curve.
class PlusPathBuilder(
    private val scale: Float,
) : (Path) -> Unit {
    override fun invoke(path: Path) {
        // Coordinates are in unscaled units, and each point is passed through
        // StrokeImageEffects.scaledPoint with scale before use.
        val verticalStart = StrokeImageEffects.scaledPoint(scale, 12.1f, 6.5f)
        path.moveTo(verticalStart.x, verticalStart.y)
        val verticalControl1 = StrokeImageEffects.scaledPoint(scale, 11.9f, 10.0f)
        val verticalControl2 = StrokeImageEffects.scaledPoint(scale, 12.0f, 13.7f)
        val verticalEnd = StrokeImageEffects.scaledPoint(scale, 11.8f, 17.4f)
        path.cubicTo(
            verticalControl1.x, verticalControl1.y,
            verticalControl2.x, verticalControl2.y,
            verticalEnd.x, verticalEnd.y,
        )
        // moveTo starts a second contour, so the horizontal curve is not joined to the end of the
        // vertical one.
        val horizontalStart = StrokeImageEffects.scaledPoint(scale, 6.4f, 12.1f)
        path.moveTo(horizontalStart.x, horizontalStart.y)
        val horizontalControl1 = StrokeImageEffects.scaledPoint(scale, 10.0f, 12.0f)
        val horizontalControl2 = StrokeImageEffects.scaledPoint(scale, 13.7f, 12.2f)
        val horizontalEnd = StrokeImageEffects.scaledPoint(scale, 17.5f, 12.0f)
        path.cubicTo(
            horizontalControl1.x, horizontalControl1.y,
            horizontalControl2.x, horizontalControl2.y,
            horizontalEnd.x, horizontalEnd.y,
        )
    }
}
