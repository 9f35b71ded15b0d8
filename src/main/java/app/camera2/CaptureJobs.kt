package app.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.camera.food.ExifDates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Shows the shot just taken ([bytes], JPEG) in [capturedImage] while the pipeline runs; launched on IO. */
class ImageCacheEntry(
    private val bytes: ByteArray,
    private val capturedImage: MutableState<Bitmap?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val options = BitmapFactory.Options().apply { inSampleSize = 4 }
        capturedImage.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }
}

/**
 * The system camera app's photo ([uri], written to the FileProvider file): read it, date it (EXIF,
 * then the media store, then [time]) and hand it to the capture pipeline. [isCapturing] is true
 * meanwhile; a photo that can't be read is reported through CameraViewModel.showError.
 */
class CaptureJob(
    private val scope: CoroutineScope,
    private val viewModel: CameraViewModel,
    private val rootPath: String?,
    private val context: Context,
    private val uri: Uri,
    private val time: Long,
    private val isCapturing: MutableState<Boolean>,
    private val capturedImage: MutableState<Bitmap?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isCapturing.value = true
        try {
            val bytes = withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            }
            if (bytes == null || bytes.isEmpty()) {
                viewModel.showError(null)
                return
            }
            val dateText = withContext(Dispatchers.IO) { ExifDates.resolveCaptureTime(context, uri, bytes, time) }
            capturedImage.value = withContext(Dispatchers.IO) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = 4 })
            }
            viewModel.processCapture(dateText, bytes)
        } finally {
            isCapturing.value = false
        }
    }
}
