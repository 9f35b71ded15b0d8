package app.components

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

/**
 * The "paper sticker" effects of the food image: a white cut-out border around the food's shape (glow),
 * coloured speckles on it, a saturation boost, a dotted paper print of the stroke colour around the shape
 * (decoration) and a soft drop shadow. PaperBitmapJob runs them in that order.
 */
object StrokeImageEffects {
    /** A point of the 24-unit icon grid, scaled. */
    @JvmStatic
    fun scaledPoint(scale: Float, x: Float, y: Float): Offset = Offset(x * scale, y * scale)

    /** True when the bitmap has both see-through and opaque pixels, i.e. it is a cut-out with a shape. */
    @JvmStatic
    fun hasMixedAlpha(bitmap: Bitmap): Boolean {
        if (!bitmap.hasAlpha()) return false
        val w = bitmap.width
        val h = bitmap.height
        val row = IntArray(w)
        var clear = false
        var opaque = false
        val step = max(1, h / 64)
        for (y in 0 until h step step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1)
            for (p in row) {
                val a = p ushr 24
                if (a < 16) clear = true else if (a > 240) opaque = true
                if (clear && opaque) return true
            }
        }
        return false
    }

    /** The shape stamped around a circle of [radius]: a [radius]-wide border of [color] under the image. */
    private fun outline(source: Bitmap, radius: Float, color: Int, pad: Int): Bitmap {
        val out = Bitmap.createBitmap(source.width + 2 * pad, source.height + 2 * pad, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val mask = source.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        val steps = max(12, (radius * 3).roundToInt().coerceAtMost(48))
        for (i in 0 until steps) {
            val a = 2 * Math.PI * i / steps
            canvas.drawBitmap(mask, pad + (radius * cos(a)).toFloat(), pad + (radius * sin(a)).toFloat(), paint)
        }
        mask.recycle()
        return out
    }

    /** The cut-out with a white border of [stroke] px; the bitmap grows by the stroke on each side. */
    @JvmStatic
    fun createGlow(bitmap: Bitmap, stroke: Float): Bitmap {
        if (stroke <= 0f) return bitmap
        val pad = stroke.roundToInt().coerceAtLeast(1)
        val out = outline(bitmap, stroke, 0xFFFFFFFF.toInt(), pad)
        Canvas(out).drawBitmap(bitmap, pad.toFloat(), pad.toFloat(), null)
        return out
    }

    /** Small dots of [color] scattered over the white border (near-white opaque pixels), the same for the same bitmap. */
    @JvmStatic
    fun addSpeckles(bitmap: Bitmap, stroke: Float, color: Int): Bitmap {
        val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; alpha = 90 }
        val random = Random(out.width * 31 + out.height)
        val dot = max(0.6f, stroke / 6f)
        val count = (out.width * out.height / max(1f, stroke * stroke * 12f)).toInt().coerceIn(0, 400)
        repeat(count) {
            val x = random.nextInt(out.width)
            val y = random.nextInt(out.height)
            val p = bitmap.getPixel(x, y)
            val white = (p ushr 24) > 240 && (p shr 16 and 0xFF) > 235 && (p shr 8 and 0xFF) > 235 && (p and 0xFF) > 235
            if (white) canvas.drawCircle(x.toFloat(), y.toFloat(), dot, paint)
        }
        return out
    }

    /** Colours 25% more saturated. */
    @JvmStatic
    fun saturate(bitmap: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(1.25f) }) }
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        return out
    }

    /**
     * The paper print around the sticker: a grid of [PaperTuning] dots in [strokeColor] (brightened by
     * paperColorBrighten, at paperOpacity), turned by paperAngleDegrees and jittered, kept inside the sticker's
     * shape widened by [dotRadius] + paperOuterInset. The result is the sticker's size plus [padding] px on each
     * side; [jitterX]/[jitterY] shift the whole print.
     */
    @JvmStatic
    fun drawStrokedImage(
        bitmap: Bitmap, strokeColor: Int, width: Int, height: Int, edge: Float, gamma: Float, lineWidth: Float,
        offsetX: Float, offsetY: Float, padding: Float, jitterX: Float, jitterY: Float, strokeJitter: Float,
        outerInset: Float, source: Bitmap?, insetX: Int, insetY: Int, dotRadius: Float, tuning: PaperTuning,
    ): Bitmap {
        val pad = (max(padding, 0f) + dotRadius + tuning.paperOuterInset).roundToInt().coerceAtLeast(1)
        val shape = outline(bitmap, dotRadius + tuning.paperOuterInset + max(outerInset, 0f), 0xFF000000.toInt(), pad)
        val out = Bitmap.createBitmap(shape.width, shape.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val unit = max(1f, dotRadius / 2.8f)
        val stepX = max(1f, tuning.paperStepX * unit)
        val stepY = max(1f, tuning.paperStepY * unit)
        val bright = tuning.paperColorBrighten
        fun ch(v: Int) = (v + (255 - v) * bright).roundToInt().coerceIn(0, 255)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = (0xFF shl 24) or (ch(strokeColor shr 16 and 0xFF) shl 16) or (ch(strokeColor shr 8 and 0xFF) shl 8) or ch(strokeColor and 0xFF)
            alpha = (255 * tuning.paperOpacity).roundToInt().coerceIn(0, 255)
        }
        val random = Random(shape.width * 17 + shape.height)
        val angle = Math.toRadians(tuning.paperAngleDegrees.toDouble())
        val ca = cos(angle).toFloat()
        val sa = sin(angle).toFloat()
        val cx = shape.width / 2f
        val cy = shape.height / 2f
        val half = max(shape.width, shape.height).toFloat()
        var v = -half
        while (v <= half) {
            var u = -half
            while (u <= half) {
                val x = cx + u * ca - v * sa + (random.nextFloat() - 0.5f) * 2 * tuning.paperPositionJitterX * unit + jitterX
                val y = cy + u * sa + v * ca + (random.nextFloat() - 0.5f) * 2 * tuning.paperPositionJitterY * unit + jitterY
                val xi = x.toInt()
                val yi = y.toInt()
                if (xi in 0 until shape.width && yi in 0 until shape.height && (shape.getPixel(xi, yi) ushr 24) > 128) {
                    canvas.drawCircle(x, y, tuning.paperDotSize * unit / 2f, paint)
                }
                u += stepX
            }
            v += stepY
        }
        shape.recycle()
        return out
    }

    /** A soft dark silhouette of the sticker, blurred by [radius] px and moved down by [dy] px, same size. */
    @JvmStatic
    fun createShadow(bitmap: Bitmap, radius: Float, dy: Float): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val mask = bitmap.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x2E000000
            if (radius > 0f) maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        }
        Canvas(out).drawBitmap(mask, 0f, dy, paint)
        mask.recycle()
        return out
    }
}
