package colors

import android.content.Context
import android.graphics.Bitmap
import app.components.BitmapDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb

/** Colours derived from a food photo: a light card background and a dark text colour of the food's own hue. */
object ColorRepository {
    /** Packed Compose colours (Color.value) of DerivedColors.DEFAULT: paper white and near black. */
    @JvmField
    val defaultBackground: Long = Color(0xFFF5F4F0).value.toLong()

    @JvmField
    val defaultText: Long = Color(0xFF2B2B2B).value.toLong()

    /** Accent of a photo with no visible pixel (callers replace it with their own fallback). */
    val DEFAULT_COLOR: Color = Color(0xFF8A8A8A)
    val defaultColor: Color get() = DEFAULT_COLOR

    /** The second print colour of the stickers, beside a food's own accent. */
    val secondary: Color = Color(0xFF7D5C4F)

    /** The accent of an image: its mean visible colour, 40 % darker; DEFAULT_COLOR when nothing is visible. */
    class Accent(val accentColor: Color)

    /** Colours of an image model (Bitmap, bytes, File, Uri, url or path), decoded off the main thread; DEFAULT when it can't be read. */
    suspend fun extractColors(context: Context, model: Any): DerivedColors =
        withContext(Dispatchers.IO) { BitmapDecoder.decodeBitmap(context, model)?.let(::fromImage) } ?: DerivedColors.DEFAULT

    /** The accent of an image model, or null when it can't be read. */
    suspend fun fetch(context: Context, model: Any?): Accent? = withContext(Dispatchers.IO) {
        val image = model?.let { BitmapDecoder.decodeBitmap(context, it) } ?: return@withContext null
        val mean = meanVisibleColor(image)
        Accent(if (mean == null) DEFAULT_COLOR else lerp(mean, Color.Black, 0.4f))
    }

    /**
     * The mean colour of the visible pixels of [image] (every 4th pixel each way), lightened to 88 % white for
     * the background and darkened to 65 % black for the text; DerivedColors.DEFAULT when no pixel is visible.
     */
    @JvmStatic
    fun fromImage(image: Bitmap): DerivedColors {
        val mean = meanVisibleColor(image) ?: return DerivedColors.DEFAULT
        val background = lerp(mean, Color.White, 0.88f)
        val text = lerp(mean, Color.Black, 0.65f)
        return DerivedColors(background.value.toLong(), Color(text.toArgb()).value.toLong())
    }

    /** Mean colour of the pixels at least half opaque (every 4th pixel each way), or null when there is none. */
    private fun meanVisibleColor(image: Bitmap): Color? {
        val width = image.width
        val height = image.height
        val row = IntArray(width)
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0L
        for (y in 0 until height step 4) {
            image.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width step 4) {
                val pixel = row[x]
                if (pixel ushr 24 < 128) continue
                r += (pixel shr 16) and 255
                g += (pixel shr 8) and 255
                b += pixel and 255
                count++
            }
        }
        if (count == 0L) return null
        return Color((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }
}
