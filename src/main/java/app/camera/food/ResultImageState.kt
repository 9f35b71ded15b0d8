package app.camera.food

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

/**
 * Images and colours of the current capture (ImageCaches.holderFlow): the cutout, the sticker with
 * its stroke, the plain white stroke, the outline, the colours derived from the cutout and the full
 * photo. The empty state (no cutout) has no images.
 */
data class ResultImageState(
    val cleanImage: Bitmap? = null,
    val strokedImage: Bitmap? = null,
    val whiteStrokeImage: Bitmap? = null,
    val shapeImage: Path? = null,
    val originalShapeSize: Size = Size.Zero,
    val strokeWidth: Float = 0f,
    @get:JvmName("getBackgroundColor") val backgroundColor: Color = Color.White,
    @get:JvmName("getTextColor") val textColor: Color = Color.Black,
    val cropRect: Rect? = null,
    val originalWidth: Int = 0,
    val originalHeight: Int = 0,
    val fullBitmap: Bitmap? = null
) {
    companion object {
        /** The empty state (Java can't call the constructor, whose Color parameters are inline). */
        @JvmField
        val EMPTY = ResultImageState()
    }
}
