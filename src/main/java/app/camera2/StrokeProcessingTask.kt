package app.camera2

import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StrokeProcessingTask(
    viewModel: app.camera2.CameraViewModel,
    bitmap: Bitmap
): app.cutout.CutoutResult? {
    // Any exception from rendering but cancellation becomes null, which the caller treats as having
    // no cutout.
    return runCatching {
        // 在后台线程处理笔墨效果
        withContext(Dispatchers.Default) {
            // 使用 runCatching 处理笔墨效果失败的情况
            app.cutout.StrokeRenderer(bitmap, viewModel.strokeProcessor).render()
        }
    }.getOrElse {
        if (it is CancellationException) throw it
        app.camera2.LogInstance.v("CameraVM")
        app.dispatch2.DispatchAdapter.logWtf()
        null
    }
}
