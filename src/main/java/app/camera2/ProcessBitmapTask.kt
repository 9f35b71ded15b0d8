/*
 * Runs stroke rendering through StrokeProcessingTask under viewModel.scope; null means no cutout
 * was produced.
 */
package app.camera2

import android.graphics.Bitmap
import kotlinx.coroutines.withContext

suspend fun ProcessBitmapTask(
    viewModel: app.camera2.CameraViewModel,
    bitmap: Bitmap
): app.cutout.CutoutResult? {
    return withContext(viewModel.scope) {
        app.camera2.StrokeProcessingTask(viewModel, bitmap)
    }
}
