@file:JvmName("ComposeCompat")

package app.support

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** Modifier.height for Java callers, which cannot name Compose's mangled Dp functions. */
fun heightDp(modifier: Modifier, heightDp: Float): Modifier = modifier.height(heightDp.dp)

/** DpSize(width.dp, height.dp) for Java callers; Java sees the packed long. */
fun dpSize(widthDp: Float, heightDp: Float): DpSize = DpSize(widthDp.dp, heightDp.dp)

/** CommonUtils.responsiveDpSize for Kotlin callers, as a DpSize (the Java method returns DpSize's packed long). */
fun responsiveDpSize(maxAvailableWidthDp: Float, technicalWidth: Int, technicalHeight: Int): DpSize {
    val packed = app.util3.CommonUtils.responsiveDpSize(maxAvailableWidthDp, technicalWidth, technicalHeight)
    return DpSize(Float.fromBits((packed shr 32).toInt()).dp, Float.fromBits(packed.toInt()).dp)
}

/** graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen } for Java callers (mangled names). */
fun setOffscreenCompositing(scope: androidx.compose.ui.graphics.GraphicsLayerScope) {
    scope.compositingStrategy = androidx.compose.ui.graphics.CompositingStrategy.Offscreen
}

/** Density.toPx(dp.dp) for Java callers (mangled names). */
fun dpToPx(density: androidx.compose.ui.unit.Density, dp: Float): Float = with(density) { dp.dp.toPx() }
