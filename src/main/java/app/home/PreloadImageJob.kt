/*
 * Preloads a day's images by passing the files, width and maximum height unchanged to
 * renderDayImages.
 */
package app.home

import android.content.Context
import java.io.File

suspend fun preloadImageJob(
    context: Context,
    files: List<File>,
    availableWidthDp: Float,
    imageMaxHeightDp: Float
) {
    renderDayImages(
        context = context,
        files = files,
        availableWidthDp = availableWidthDp,
        imageMaxHeightDp = imageMaxHeightDp,
    )
}
