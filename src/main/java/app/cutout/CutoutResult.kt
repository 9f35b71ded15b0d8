/*
 * Bundles every output of one cutout run into an immutable value: plain and stroked bitmaps, an
 * optional white-stroke bitmap, the crop as Base64 text, and the outline geometry with the colours
 * and sizes needed to redraw it.
 */
package app.cutout

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class CutoutResult(
    val cleanImage: Bitmap,
    val strokedImage: Bitmap,
    val whiteStrokeImage: Bitmap?,
    val cropImageBase64: String,
    val outlinePath: Path?,
    val pathBaseSize: Size,
    val finalStrokeWidth: Float,
    val bgColor: Color,
    val textColor: Color,
    val subjectBbox: Rect?,
    val strokeInputWidth: Int,
    val strokeInputHeight: Int
) {
    /**
     * Prints all twelve properties in declaration order under the label Result, in place of the
     * generated data-class text.
     */
    override fun toString(): String {
        return "Result(cleanImage=" + cleanImage + ", strokedImage=" + strokedImage +
            ", whiteStrokeImage=" + whiteStrokeImage + ", cropImageBase64=" + cropImageBase64 +
            ", outlinePath=" + outlinePath + ", pathBaseSize=" + pathBaseSize +
            ", finalStrokeWidth=" + finalStrokeWidth + ", bgColor=" + bgColor +
            ", textColor=" + textColor + ", subjectBbox=" + subjectBbox +
            ", strokeInputWidth=" + strokeInputWidth + ", strokeInputHeight=" + strokeInputHeight + ")"
    }
}
