/*
 * Renders a sticker bitmap bent by a peel curl. StickerPeelImage loads the bitmap through
 * produceState, from BitmapMemoryCache or else LoadBitmapCoroutine on the IO dispatcher. It then
 * draws the bitmap three times with drawBitmapMesh: a shifted shadow, a filled silhouette and the
 * bitmap itself. peelMeshVertices rebuilds the vertex grids from progress on every draw.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.components.cacheKey
import app.components.isEmptyModel
import app.components.normalizeModel
import app.components.BitmapMemoryCache
import app.components.LoadBitmapCoroutine
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun StickerPeelImage(
    model: Any?,
    contentDescription: String?,
    progress: Float,
    reversed: Boolean,
    curlHeight: Float,
    wrapContent: Int?,
    maxWidthPx: Int,
    maxHeightPx: Int,
    modifier: Modifier,
    retryValue: () -> Unit,
) {
    var combinedModifier = modifier
    if (!contentDescription.isNullOrBlank()) {
        combinedModifier =
            modifier.semantics {
                this.contentDescription = contentDescription
            }
    }
    // Zero or negative bounds give an empty Box before any paint or bitmap load is set up.
    if (maxWidthPx <= 0 || maxHeightPx <= 0) {
        Box(combinedModifier)
        return
    }

    val context = LocalContext.current
    val paint = remember { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG) }
    val outlineNormalPaint = remember {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            alpha = 62
            // With SRC_IN only the bitmap's alpha survives, so this
            // pass draws a black silhouette at alpha 62 of 255.
            colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        }
    }
    val outlineColoredPaint = remember {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            // SRC_IN keeps only the bitmap's alpha, so this pass fills the sticker's shape with
            // the filter color beneath the bitmap.
            colorFilter = PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN)
        }
    }

    // Loading restarts when model, curlHeight, wrapContent or a size bound changes, but never for
    // progress or reversed; the value stays null until a load finishes.
    val bitmap =
        produceState<Bitmap?>(null, model, curlHeight, wrapContent, maxWidthPx, maxHeightPx) {
                val normalizeModel = normalizeModel(model)
                value =
                    if (isEmptyModel(normalizeModel)) {
                        null
                    } else {
                        val cacheKey =
                            cacheKey(
                                normalizeModel,
                                curlHeight,
                                wrapContent,
                                maxWidthPx,
                                maxHeightPx,
                                0,
                            )
                        // A cache hit is used directly; only a miss runs LoadBitmapCoroutine with
                        // the same key.
                        BitmapMemoryCache.INSTANCE.getBitmap(cacheKey)
                            ?: withContext(
                                Dispatchers.IO,
                                LoadBitmapCoroutine(
                                    curlHeight,
                                    maxWidthPx,
                                    maxHeightPx,
                                    0,
                                    null,
                                    context,
                                    wrapContent,
                                    normalizeModel,
                                    cacheKey,
                                ) as suspend CoroutineScope.() -> Bitmap?,
                            )
                    }
            }
            .value
    // Covers the loading period and a bitmap recycled since it was produced, which cannot be
    // drawn.
    if (bitmap == null || bitmap.isRecycled) {
        Box(combinedModifier)
        return
    }
    // Keyed on the bitmap, so retryValue runs once per loaded instance, not per progress change.
    LaunchedEffect(bitmap) {
        retryValue()
    }
    Canvas(modifier = combinedModifier.fillMaxSize()) {
        val canvas = drawContext.canvas.nativeCanvas
        val lift = size.height
        // The shadow grid is drawn first so both passes on the unshifted grid paint over it.
        val shadowMesh = peelMeshVertices(size, progress, reversed, lift, true)
        val mesh = peelMeshVertices(size, progress, reversed, lift, false)
        // Mesh of 10 x 24 cells, matching the 11 x 25 vertex grid.
        canvas.drawBitmapMesh(bitmap, 10, 24, shadowMesh, 0, null, 0, outlineNormalPaint)
        canvas.drawBitmapMesh(bitmap, 10, 24, mesh, 0, null, 0, outlineColoredPaint)
        canvas.drawBitmapMesh(bitmap, 10, 24, mesh, 0, null, 0, paint)
    }
}

/**
 * Builds the 11 x 25 vertex grid (x, y pairs) of the bitmap mesh for the given peel [progress].
 * With [shadow] set, the vertices are shifted for the drop shadow.
 */
fun peelMeshVertices(size: Size, progress: Float, reversed: Boolean, curl: Float, shadow: Boolean): FloatArray {
    val vertices = FloatArray(550)
    var index = 0
    for (row in 0..24) {
        val v = row.toFloat() / 24
        var start = -0.8f
        val along: Float
        val end: Float
        // Forward, the peel front moves from -0.8 at progress 0 to 1.0 at progress 1; reversed
        // counts rows from the bottom and moves it from 1.0 to -0.8.
        if (reversed) {
            along = 1.0f - v
            end = -0.8f
            start = 1.0f
        } else {
            along = v
            end = 1.0f
        }
        var offsetX = 0.0f
        // Row position behind the front over a 0.8-wide band. Example: forward at progress 0.5 the
        // front is 0.1, so row v 0.5 gets (0.5 - 0.1) / 0.8 = 0.5.
        val target = ((along - (progress * end + (1.0f - progress) * start)).coerceIn(0.0f, 0.8f) / 0.8f).coerceIn(0.0f, 1.0f)
        // Newton iterations inverting the easing curve for the target position.
        var t = target
        for (step in 0 until 4) {
            // Solves t^3 - 1.5t^2 + 1.5t = target; 0, 0.5 and 1 are already exact at the start.
            val derivative = -3.0f * t + 3.0f * t * t + 1.5f
            if (!(abs(derivative) < 0.0001f)) {
                t -= (((1.0f * t + -1.5f) * t + 1.5f) * t - target) / derivative
            }
        }
        val eased = ((-2.0f * t + 3.0f) * t + 0.0f) * t
        // Eased values from 0.999 snap to 1, giving zero lift. Forward at progress 1 every target
        // is 0, so every row lifts by the full curl; at target 0.5 the lift is half the curl.
        val lift = (1.0f - (if (eased >= 0.999f) 1.0f else eased.coerceIn(0.0f, 1.0f))) * curl
        val y = size.height * v - 0.36f * lift
        // With curl 100 and lift 50, scale is 50 / 1800 + 1, about 1.028.
        val scale = lift / (curl.coerceAtLeast(1.0f) * 18.0f) + 1.0f
        // The shadow sits 3 px lower even when flat and drifts down and right as lift grows.
        val offsetY = if (shadow) 0.22f * lift + 3.0f else 0.0f
        if (shadow) {
            offsetX = 0.035f * lift
        }
        for (column in 0..10) {
            val u = column.toFloat() / 10
            val x = size.width * u - size.width / 2.0f
            // Columns also fan out from the center by up to 0.0275 of lift on each side.
            vertices[index] = x * scale + size.width / 2.0f + (u - 0.5f) * lift * 0.055f + offsetX
            vertices[index + 1] = y + offsetY
            index += 2
        }
    }
    return vertices
}
