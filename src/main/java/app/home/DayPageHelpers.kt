package app.home

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Paper colour under the texture tiles of a day page. */
val StripBackgroundColor = Color(0xFFF5F5F5)

/**
 * Turns drags past either scroll end into a rubber-band offset, and gives that offset back when
 * the drag reverses or a fling starts.
 */
class OverscrollNestedScrollConnection(
    private val overscrollOffset: MutableFloatState,
    private val isOverscrolling: MutableState<Boolean>,
    private val scrollState: ScrollState,
    private val maxOverscroll: Float,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        val current = overscrollOffset.floatValue
        if (current == 0f) return Offset.Zero
        val y = available.y
        // Only a drag opposite to the current offset is taken here, so the list does not scroll
        // until the offset is back to 0. Offset 30 with y -50 gives 0, consumes -30, leaves -20.
        if (!(current > 0f && y < 0f || current < 0f && y > 0f)) return Offset.Zero
        isOverscrolling.value = true
        val next = if (current > 0f) max(0f, current + y) else min(0f, current + y)
        overscrollOffset.floatValue = next
        return Offset(0f, next - current)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Flings and other non-drag sources never build overscroll.
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        val y = available.y
        val atTop = scrollState.value == 0
        val atBottom = scrollState.value >= scrollState.maxValue
        // Only a pull down at the top or a pull up at the bottom counts.
        if (!(atTop && y > 0f) && !(atBottom && y < 0f)) return Offset.Zero
        isOverscrolling.value = true
        val current = overscrollOffset.floatValue
        // The pull resists more the further it goes: 0.75 of the delta, less its used share (at most 0.92).
        overscrollOffset.floatValue = if (maxOverscroll <= 0f) 0f else
            ((1f - (abs(current) / maxOverscroll).coerceIn(0f, 0.92f)) * 0.75f * y + current)
                .coerceIn(-maxOverscroll, maxOverscroll)
        // The whole remaining vertical delta is claimed, so no outer scroll parent receives it.
        return Offset(0f, y)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        isOverscrolling.value = false
        overscrollOffset.floatValue = 0f
        return Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        isOverscrolling.value = false
        overscrollOffset.floatValue = 0f
        return Velocity.Zero
    }
}

/** Paper texture of a day page: both bitmaps tiled down the width-scaled height, one tile beyond the bottom. */
class PaperTextureDrawer(private val texture: ImageBitmap, private val darkTexture: ImageBitmap) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val areaWidth = scope.size.width
        val areaHeight = scope.size.height
        fun tileHeight(image: ImageBitmap): Float =
            if (areaWidth <= 0f || image.width <= 0 || image.height <= 0) max(areaWidth, 1f)
            else areaWidth * image.height / image.width
        // A 300px-wide area with a 600x400 bitmap gives tile height 200; a 500px height then needs 4 tiles.
        fun tileCount(tile: Float): Int =
            if (areaHeight <= 0f || tile <= 0f) 1 else max(1, kotlin.math.ceil(areaHeight / tile).toInt() + 1)
        val tile = tileHeight(texture)
        val darkTile = tileHeight(darkTexture)
        return scope.onDrawWithContent(
            StripImageDrawer(tileCount(tile), tileCount(darkTile), tile, texture, areaWidth, darkTile, darkTexture)
        )
    }
}

/** Two dashed tile rows repeated down the height behind the content, one row every paddingStart dp. */
class DrawBehindPainter(
    private val paddingStart: Float,
    private val paddingTop: Float,
    private val colorA: Color,
    private val colorB: Color,
    private val colorC: Color,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = with(scope) {
        val start = paddingStart.dp.toPx()
        val top = paddingTop.dp.toPx()
        val radius = 20.dp.toPx()
        val blur = 0.4.dp.toPx()
        val dx = 4.dp.toPx()
        val dy = 4.dp.toPx()
        val innerRadius = 10.dp.toPx()
        val offsetX = 10.dp.toPx()
        val offsetY = 5.dp.toPx()
        val bitmapA = createDashedRoundRectImage(size.width, start, radius, dx, dy, blur, colorA, innerRadius, offsetY, offsetX, colorB, colorC, blur, false)
        // Same inputs as bitmapA except for the final flag.
        val bitmapB = createDashedRoundRectImage(size.width, start, radius, dx, dy, blur, colorA, innerRadius, offsetY, offsetX, colorB, colorC, blur, true)
        var height = size.height
        val spacing = start
        // Trim the height so the repeats end on a whole step: available 180, top 20, spacing 30
        // and inset 10 give 5 whole steps, so 150 + 20 + 10 = 180.
        if (height > 0f && spacing > 0f) {
            val available = (height - top).coerceAtLeast(0f)
            val inset = max(0f, (spacing - innerRadius) / 2f)
            val snapped = ((available - inset) / spacing).toInt() * spacing + top + inset
            if (snapped > 0f) height = min(snapped, height)
        }
        val count = if (height >= top && spacing > 0f) ((height - top) / spacing).toInt() + 1 else 0
        onDrawBehind(RepeatedImageDrawer(height, count, top, spacing, bitmapB, bitmapA))
    }
}
