package app.home

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.diet2.Food
import kotlin.math.max
import kotlin.math.roundToInt

private val borderColor = Color(0xFF0A0A0A)

private val colorAccentOrange = Color(0xFF7E5C6A)

@Composable
fun WeekPager(
    topItems: List<Food?>,
    bottomItems: List<Food?>,
    extraItems: List<Food?>,
    selectedIndex: Int,
    showExtras: Boolean,
    swipeFraction: Float,
    onPageChanged: ClickHandler,
    onSettled: ClickHandler,
    graphicsBlock: GraphicsLayerBlock
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        WeekPagerContent2(swipeFraction,showExtras,onPageChanged,onSettled,topItems,bottomItems,selectedIndex,graphicsBlock,extraItems)
    }
}

@Composable
fun WeekSelectionBackground(selectedIndex: Int?, groupKey: String, totalWidth: Float,count:Int) {
    // A null or out-of-range index draws nothing at all.
    val validIndex = selectedIndex?.takeIf { it in 0 until count } ?: return

    // Keying on groupKey resets the remembered trigger and restarts the LaunchedEffect, so the
    // fade and scale-in replays whenever the group changes.
    key(groupKey) {
        val animationTrigger = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            ShowAfterDelay(animationTrigger)
        }
        // Cells are separated by 3dp gaps
        val cellWidth = if (totalWidth <= 0f || count <= 0) 0f
        else ( (totalWidth - 3f*(count-1)) / count).coerceAtLeast(0f)

        // With totalWidth 300 and count 7, cellWidth is (300 - 18) / 7 ≈ 40.3, and index 2 sits at
        // 2 × 43.3 ≈ 86.6.
        val targetOffset = (cellWidth + 3f) * max(validIndex, 0)

        val offsetAnim = animateFloatAsState(
            targetValue = targetOffset,
            animationSpec = spring(
                dampingRatio = 0.7f,
                stiffness = computeStiffness(0.3f),
            ),
            label = "homeWeekSelectionOffset"
        )
        val alphaAnim = animateFloatAsState(
            targetValue = if (animationTrigger.value) 1f else 0f,
            animationSpec = spring(
                dampingRatio = 0.75f,
                stiffness = computeStiffness(0.4f),
            ),
            label = "homeWeekSelectionAlpha"
        )
        val scaleAnim = animateFloatAsState(
            targetValue = if (animationTrigger.value) 1f else 0.85f,
            animationSpec = spring(
                dampingRatio = 0.75f,
                stiffness = computeStiffness(0.4f),
            ),
            label = "homeWeekSelectionScale"
        )
        val shape = RoundedCornerShape(16.dp)
        val modifier = Modifier.offset(x = offsetAnim.value.dp, y = 0.dp)
        // The block reads the animated values inside the layer scope, so scale and alpha changes
        // only redraw the layer instead of recomposing.
        val graphicsBlock = remember(scaleAnim, alphaAnim) {
            val block: GraphicsLayerScope.() -> Unit = {
                scaleX = scaleAnim.value
                scaleY = scaleAnim.value
                alpha = alphaAnim.value
            }
            block
        }

        // Height is the cell width less 12 (never below 0) plus a fixed 34.
        Box(
            modifier = modifier
                .graphicsLayer(graphicsBlock)
                .width(cellWidth.dp)
                .height(((cellWidth - 12f).coerceAtLeast(0f) + 14f + 4f + 16f).dp)
                .clip(shape)
                .background(color = Color.White)
                .border(
                    width = 0.2.dp,
                    color = borderColor.copy(alpha = 0.08f),
                    shape = shape
                )
        )
    }
}

@Composable
fun WeekStrip(
    days: List<Food?>,
    selectedDay: Int?,
    onDaySelected: GraphicsLayerBlock,
    modifier: Modifier
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 12.dp)
    ) {
        WeekStripContent(days,selectedDay,onDaySelected)
    }
}

suspend fun renderDayImages(
    context: Context,
    days: List<Food>,
    availableWidth: Float,
    density: Float
) {
    // Only the first 12 days are rendered.
    val top = days.take(12)
    for (food in top) {
        val bitmap = loadImageBitmap(food) ?: continue
        val imageSize = computeImageSize(food, availableWidth, density, 10)
        val widthPx = imageSize.width
        val heightPx = imageSize.height
        val borderWidth = computeBorderWidth(food, imageSize, density)
        // Sizes are multiplied by density and rounded to whole pixels. Results of zero or less are
        // skipped.
        val widthPx2 = (widthPx * density).roundToInt()
        val heightPx2 = (heightPx * density).roundToInt()
        if (widthPx2 <= 0 || heightPx2 <= 0) continue
        // Foods with no registered result fall back to the accent colour.
        val color = ResultRegistry.results[food.id] ?: colorAccentOrange
        val borderColor = color.toArgb()
        isCached(
            context = context,
            bitmap = bitmap,
            borderWidth = borderWidth,
            borderColor = borderColor,
            targetWidth = widthPx2,
            targetHeight = heightPx2,
            0
        )
    }
}

fun ContentDrawScope.drawScaledImage(
    imageBitmap: ImageBitmap,
    drawY: Float,
    drawWidth: Float,
    drawHeight: Float
) {
    // This guard also keeps the scale divisions off zero.
    if (imageBitmap.width <= 0 || imageBitmap.height <= 0 || drawWidth <= 0f || drawHeight <= 0f) return
    val context = drawContext
    val size = context.size
    // Save and restore keep the translate and scale from leaking into later drawing.
    context.canvas.save()
    context.transform.translate(0f, drawY)
    // Scale factors can differ per axis. A 200×100 bitmap drawn at 100×100 gets 0.5 and 1, so the
    // aspect ratio is not kept.
    val scaleX = drawWidth / imageBitmap.width.toFloat()
    val scaleY = drawHeight / imageBitmap.height.toFloat()
    // A zero pivot anchors scaling at the translated top-left corner rather than the centre.
    context.transform.scale(scaleX, scaleY, pivot = Offset.Zero)
    drawImage(image = imageBitmap, filterQuality = FilterQuality.Medium)
    context.canvas.restore()
    // The size is put back after restore so later drawing sees the original bounds.
    context.size = size
}
