/*
 * Draws a food image from up to three bitmap layers that are built off the main thread and stacked
 * in a box sized by the caller's modifier. Layout constraints and Dp parameters are converted to
 * pixels and passed to imageCache.getOrLoadPainted on the IO dispatcher, and most of them also
 * serve as produceState keys. Until a result arrives, an empty box fills the space. Once loaded,
 * the shadow is drawn first, the main image goes over it, and the decoration goes last, enlarged
 * by twice strokeWidth and rotated by shadowOffset degrees.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Several values reach the loader under other parameter names: size goes in as radiusPx, padding
 * as outlinePx, strokeWidth as shadowRadiusPx, cornerRadius as shadowDxPx and
 * imageStyle.paperStepX as shadowDyPx.
 */
@Composable
fun FoodStrokedImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    hasShadow: Boolean,
    strokeColor: Color?,
    circular: Boolean,
    size: Dp,
    padding: Dp,
    strokeWidth: Dp,
    cornerRadius: Dp,
    shadowOffset: Float,
    imageStyle: PaperTuning,
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The constraint size is rounded to whole pixels and kept at a minimum of 1, so a
        // zero-width or zero-height constraint still requests a 1px dimension.
        val widthPx = with(density) { maxWidth.roundToPx().coerceAtLeast(1) }
        val heightPx = with(density) { maxHeight.roundToPx().coerceAtLeast(1) }
        val radiusPx = with(density) { size.toPx() }
        val outlinePx = with(density) { padding.toPx() }
        val strokePx = with(density) { strokeWidth.toPx() }
        val shadowDxPx = with(density) { cornerRadius.toPx() }
        // The pixel values for step, gap, dot and jitter are not listed as keys themselves,
        // because they are all read from imageStyle, which is a key.
        val shadowDyPx = with(density) { imageStyle.paperStepX.dp.toPx() }
        val styleGapPx = with(density) { imageStyle.paperStepY.dp.toPx() }
        val styleDotPx = with(density) { imageStyle.paperDotSize.dp.toPx() }
        val styleJitterXPx = with(density) { imageStyle.paperPositionJitterX.dp.toPx() }
        val styleJitterYPx = with(density) { imageStyle.paperPositionJitterY.dp.toPx() }
        // These three sizes are fixed rather than taken from the style; at density 2.0, the 0.7dp
        // inset becomes 1.4px and each 2dp value becomes 4px.
        val styleInsetPx = with(density) { 0.7f.dp.toPx() }
        val styleCropPx = with(density) { imageStyle.paperOuterInset.dp.toPx() }
        val softnessPx = with(density) { 2f.dp.toPx() }
        val frayPx = with(density) { 2f.dp.toPx() }
        // The bitmaps are rendered off the main thread and re-produced whenever one of these keys changes.
        val bitmap: FoodDisplayBitmap? by produceState(
            initialValue = null,
            model,
            circular,
            widthPx,
            heightPx,
            radiusPx,
            strokeColor,
            hasShadow,
            outlinePx,
            strokePx,
            shadowDxPx,
            styleInsetPx,
            styleCropPx,
            softnessPx,
            frayPx,
            imageStyle,
        ) {
            // The color is converted to an ARGB int before switching threads, and a null
            // strokeColor is passed to the loader as null.
            val strokeColorArgb = strokeColor?.toArgb()

            // Assigning value recomposes with the new layers. If a key changes during loading,
            // produceState cancels this coroutine and starts a new one, so the older result is not
            // assigned.
            value = withContext(Dispatchers.IO) {
                imageCache.getOrLoadPainted(
                    context = context,
                    model = model,
                    circle = circular,
                    widthPx = widthPx,
                    heightPx = heightPx,
                    radiusPx = radiusPx,
                    strokeColorArgb = strokeColorArgb,
                    outlineShadow = hasShadow,
                    outlinePx = outlinePx,
                    shadowRadiusPx = strokePx,
                    shadowDxPx = shadowDxPx,
                    shadowDyPx = shadowDyPx,
                    printGapPx = styleGapPx,
                    printDotPx = styleDotPx,
                    jitterXPx = styleJitterXPx,
                    jitterYPx = styleJitterYPx,
                    paperInsetPx = styleInsetPx,
                    printCropPx = styleCropPx,
                    featherPx = softnessPx,
                    tornFringePx = frayPx,
                    imageStyle = imageStyle,
                )
            }
        }

        // While the value is null, which includes the period before the first load finishes, an
        // empty full-size box holds the space. The labeled return then skips all image drawing.
        val shown = bitmap ?: run {
            Box(Modifier.fillMaxSize())
            return@BoxWithConstraints
        }

        // The shadow is emitted before the main image, so the image paints on top of it.
        shown.shadow?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }

        // All layers use fillMaxSize with ContentScale.Fit, so they scale the same way inside the
        // box and stay aligned.
        Image(
            bitmap = shown.image.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )

        // The decoration is laid out larger than the box by twice strokeWidth, so a 100dp box with
        // a 4dp strokeWidth gives 108dp, extending 4dp past each edge. requiredSize overrides the
        // parent's constraints to allow this overflow, and clip = false keeps the rotated overhang
        // visible.
        shown.decoration?.let {
            val expansion = strokeWidth * 2f
            val decorationModifier = Modifier
                .requiredSize(
                    width = maxWidth + expansion,
                    height = maxHeight + expansion,
                )
            // The print sits under a slight turn of shadowOffset degrees, like a misregistered print.

            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = decorationModifier.graphicsLayer { rotationZ = shadowOffset; clip = false },
                contentScale = ContentScale.Fit,
            )
        }
    }
}
