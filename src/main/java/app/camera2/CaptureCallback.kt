package app.camera2

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

/** In-memory shutter result: the JPEG bytes of the shot go to [onBytes], a failure to [onError]. */
class CaptureCallback(
    private val onBytes: (ByteArray) -> Any?,
    private val onError: (Throwable) -> Unit,
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        val bytes = image.use { proxy ->
            val buffer = proxy.planes[0].buffer
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        }
        onBytes(bytes)
    }

    override fun onError(exception: ImageCaptureException) {
        onError.invoke(exception)
    }
}
