/*
 * Warms the image caches for one food before it is shown. It prepares a thumbnail and works out
 * the on-screen pixel size from the crop or full image dimensions. It then gathers each distinct
 * image source and renders every source once per distinct color, with the computed border.
 */
package app.home

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import app.thumbnail.ThumbnailCache
import app.support.responsiveDpSize
import app.components.isCached
import app.diet2.Food
import colors.ColorRepository
import java.io.File

suspend fun imageCacheJob(
    food: Food, argbColor: Int, maxAvailableWidthDp: Float, density: Density, context: Context, statusBarHeight: Float
) {
    // Foods without a positive server id are skipped entirely.
    if (food.serverId <= 0L) return
    ThumbnailCache.prepare(food, argbColor)

    // Crop dimensions are used only when they are positive; otherwise the full image size is used.
    val technicalWidth = if (food.imageCropWidth > 0) food.imageCropWidth else food.imageWidth
    val technicalHeight = if (food.imageCropHeight > 0) food.imageCropHeight else food.imageHeight

    val renderSize = responsiveDpSize(
        maxAvailableWidthDp = maxAvailableWidthDp,
        technicalWidth = technicalWidth, technicalHeight = technicalHeight
    )
    val pxWidth = with(density) { renderSize.width.roundToPx().coerceAtLeast(1) }
    val pxHeight = with(density) { renderSize.height.roundToPx().coerceAtLeast(1) }

    // If argbColor equals the secondary color, only one color remains.
    val domainColors = listOf(argbColor, ColorRepository.secondary.toArgb()).distinct()

    // Order is kept and the first copy wins: Files dedupe by absolute path and everything else by
    // toString, so the same URL in the crop and full fields renders once.
    val sources = listOf(
        loadImageBitmap(food).takeIf { it != null },
        cachedName(food).takeIf { it.isNotBlank() },
        food.imageCropUrl.takeIf { it.isNotBlank() },
        food.imageUrl.takeIf { it.isNotBlank() },
    ).filterNotNull().filter { it !is String || it.isNotBlank() }
        .distinctBy { if (it is File) it.absolutePath else it.toString() }

    val borderWidth = computeBorderWidth(food, HomeImageDisplaySize(renderSize.width.value, renderSize.height.value), density.density)

    // Example: three sources and two colors make six render calls.
    sources.forEach { source ->
        domainColors.forEach { color ->
            // Rendered into the memory cache the cards and the detail screen read, with the
            // card's border (none for crop images).
            isCached(context, source, borderWidth, color, pxWidth, pxHeight, 0)
        }
    }
}
