/*
 * Measures a single child at a fixed pixel size taken from the given Dp values and ignores the
 * incoming constraints. It implements Function3, so an instance can stand in for a layout measure
 * lambda.
 */
package app.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.facebook.imageutils.FloatMath

class FixedSizeMeasurePolicy(
    private val minWidth: Dp,
    private val minHeight: Dp,
    private val maxHeight: Dp
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Each size is at least 1 px, so a zero or negative Dp never yields an empty box.
        val width = with(scope) { minWidth.roundToPx() }.coerceAtLeast(1)
        val height = with(scope) { minHeight.roundToPx() }.coerceAtLeast(1)
        val cappedHeight = with(scope) { maxHeight.roundToPx() }.coerceAtLeast(1)
        val fixedHeight = FloatMath.clamp(cappedHeight, 1, height)
        val placeable = measurable.measure(
            Constraints.fixed(
                width = width,
                height = height
            )
        )
        // The reported height comes from the clamp, so it can differ from the height the child was
        // measured at.
        return scope.layout(width, fixedHeight) {
            placeable.placeRelative(0, 0)
        }
    }
}
