package app.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadPhotoFromUri(
    context: Context,
    imageUri: Uri,
    sizeLimit: Long,
    cropRect: MutableState<Rect?>,
    previewBitmap: MutableState<Bitmap?>,
    coroutineScope: CoroutineScope,
    viewModel: CameraViewModel,
    loadErrorMsg: String
) {
    // A null source, for example a failed load, reports loadErrorMsg and stops.
    val source = withContext(Dispatchers.IO) { context.loadSourceFromPhotoPickerUri(imageUri, sizeLimit) }
    if (source == null) {
        viewModel.showError(loadErrorMsg)
        return
    }
    // Null without a crop or with zero height. A 300×400 crop gives 0.75.
    val aspect = cropRect.value?.takeIf { it.height > 0f }?.let { it.width / it.height }
    val bytes = withContext(Dispatchers.IO) { source.toJpegBytes(aspect) }
    // Runs alongside processCapture and is not awaited.
    coroutineScope.launch(Dispatchers.IO) {
        previewBitmap.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
    viewModel.processCapture(source.second, bytes)
}
