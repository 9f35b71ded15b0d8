/*
 * Runs subject segmentation on the IO dispatcher and turns a coarse subject mask into a soft alpha
 * cutout of the source picture. The mask is shrunk to at most 512 on its longest side and its
 * holes are filled by a 5×5 close. The close is built from separable max and min passes. The
 * result is drawn into a work size capped at 1024, box-blurred twice, and stretched to the source
 * size. Its brightness then becomes the source's alpha via DST_IN. Every helper reads only the low
 * 8 bits of each pixel, the blue channel, as gray. Intermediate bitmaps are recycled once the next
 * stage has read them.
 */
package com.ixrara.nosh.base.vision.segment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubjectSegmentProcessor(val context: Context) {

    /** Cuts the subject out of [bitmap] on the IO pool; null when the segmenter finds none or fails. */
    @Suppress("UNCHECKED_CAST")
    suspend fun segment(bitmap: Bitmap): ai.segment.SegmentResult? = withContext(Dispatchers.IO,
        ai.segment.SubjectSegmentTask(this, bitmap, null) as suspend CoroutineScope.() -> ai.segment.SegmentResult?)

    companion object {

        /** 半径 ≤0 时返回原图副本，否则对灰度做方框模糊（水平+垂直双遍）。 */
        @JvmStatic
        fun blurBitmap(source: android.graphics.Bitmap, radius: Int): android.graphics.Bitmap {
            // Even this path returns a new bitmap, so the caller can recycle the result and the
            // source independently.
            if (radius <= 0) return source.copy(android.graphics.Bitmap.Config.ARGB_8888, false)
            val width = source.width
            val height = source.height
            val size = width * height
            val pixels = IntArray(size)
            source.getPixels(pixels, 0, width, 0, 0, width, height)
            // 取每个像素的低 8 位作为灰度
            val gray = IntArray(size) { pixels[it] and 0xFF }

            // 水平单遍：该行第 x 个像素的邻域均值
            val horizontal = IntArray(size) { index ->
                val x = index % width
                val rowBase = index - x
                var s = 0
                var c = 0
                // The window is clipped to the row. Example: width 10, radius 4, x=1 averages
                // columns 0..5, which is six samples. Each pixel costs about 2·radius+1 reads.
                val lo = maxOf(0, x - radius)
                val hi = minOf(width - 1, x + radius)
                for (xi in lo..hi) { s += gray[rowBase + xi]; c++ }
                (s / c.coerceAtLeast(1))
            }
            // 垂直单遍
            val vertical = IntArray(size) { index ->
                val x = index % width
                val y = index / width
                var s = 0
                var c = 0
                val lo = maxOf(0, y - radius)
                val hi = minOf(height - 1, y + radius)
                for (yi in lo..hi) { s += horizontal[yi * width + x]; c++ }
                s / c.coerceAtLeast(1)
            }
            // 灰度还原 ARGB
            val out = IntArray(size) {
                // Averages of values in 0..255 stay in range. The gray value is written to R, G
                // and B with full alpha.
                val g = vertical[it].coerceIn(0, 255)
                (0xFF shl 24) or (g shl 16) or (g shl 8) or g
            }
            return android.graphics.Bitmap.createBitmap(out, width, height, android.graphics.Bitmap.Config.ARGB_8888)
        }

        /** 5×5 形态学闭运算（先膨胀后腐蚀）填孔。 */
        @JvmStatic
        fun morphClose(source: android.graphics.Bitmap): android.graphics.Bitmap {
            val width = source.width
            val height = source.height
            val size = width * height
            val pixels = IntArray(size)
            source.getPixels(pixels, 0, width, 0, 0, width, height)
            val gray = IntArray(size) { pixels[it] and 0xFF }

            // 膨胀（最大值）→ 腐蚀（最小值）
            val dilated = slidingExtremum(gray, width, height, takeMax = true)
            val closed = slidingExtremum(dilated, width, height, takeMax = false)

            val out = IntArray(size) { i ->
                val g = closed[i].coerceIn(0, 255)
                (0xFF shl 24) or (g shl 16) or (g shl 8) or g
            }
            return android.graphics.Bitmap.createBitmap(out, width, height, android.graphics.Bitmap.Config.ARGB_8888)
        }

        /** 5×5 邻域最大/最小滑动极值（半径 2），水平+垂直分离。 */
        @JvmStatic
        fun slidingExtremum(src: IntArray, width: Int, height: Int, takeMax: Boolean): IntArray {
            val size = width * height
            // 第一遍水平
            val horiz = IntArray(size)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // The starting values are the extremes of Int, so the first sample always
                    // replaces them. When width and height are positive, each clipped window holds
                    // at least one pixel.
                    var best = if (takeMax) Int.MIN_VALUE else Int.MAX_VALUE
                    val lo = maxOf(0, x - 2)
                    val hi = minOf(width - 1, x + 2)
                    for (xi in lo..hi) {
                        val v = src[y * width + xi]
                        if (takeMax) { if (v > best) best = v } else { if (v < best) best = v }
                    }
                    horiz[y * width + x] = best
                }
            }
            // 第二遍垂直
            val out = IntArray(size)
            // The column pass runs over the row results. Taking the extreme of 5-wide row extremes
            // over 5 rows gives the extreme of the full 5×5 square.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    var best = if (takeMax) Int.MIN_VALUE else Int.MAX_VALUE
                    val lo = maxOf(0, y - 2)
                    val hi = minOf(height - 1, y + 2)
                    for (yi in lo..hi) {
                        val v = horiz[yi * width + x]
                        if (takeMax) { if (v > best) best = v } else { if (v < best) best = v }
                    }
                    out[y * width + x] = best
                }
            }
            return out
        }


        /**
         * 把蒙版先在小尺寸上闭运算填孔，再缩放到最长边不超过 1024 的工作尺寸做两次方框模糊，
         * 放大回原图尺寸后作为 alpha 蒙版与原图合成。
         */
        @JvmStatic
        fun composeSubjectMask(
            processor: SubjectSegmentProcessor,
            source: android.graphics.Bitmap,
            mask: android.graphics.Bitmap
        ): android.graphics.Bitmap {
            val w = source.width
            val h = source.height
            // 蒙版最长边超过 512 时先缩小再闭运算填孔
            val smallMask = if (maxOf(mask.width, mask.height) > 512) {
                // Example: a 2000×1000 mask gives ratio 0.256 and a 512×256 small mask.
                val ratio512 = 512f / maxOf(mask.width, mask.height)
                val s = Bitmap.createScaledBitmap(
                    mask,
                    (mask.width * ratio512).toInt().coerceAtLeast(1),
                    (mask.height * ratio512).toInt().coerceAtLeast(1),
                    true
                )
                val c = morphClose(s)
                // morphClose always builds a new bitmap, so the scaled copy is freed here while
                // the caller's mask is left alone.
                if (c !== s) s.recycle()
                c
            } else morphClose(mask)
            // 工作尺寸：原图最长边不超过 1024
            val maxSide = maxOf(w, h)
            // Example: a 2048×1536 source gets scale 0.5 and a 1024×768 work size. Sources at or
            // under 1024 keep their size.
            val workScale = if (maxSide > 1024) 1024f / maxSide else 1f
            val workW = (w * workScale).toInt().coerceAtLeast(1)
            val workH = (h * workScale).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createBitmap(workW, workH, Bitmap.Config.ARGB_8888).also { out ->
                val canvas = Canvas(out)
                // The bitmap filter flag gives smooth interpolation when the small mask is
                // stretched to the work size.
                val dst = android.graphics.Rect(0, 0, workW, workH)
                canvas.drawBitmap(
                    smallMask,
                    android.graphics.Rect(0, 0, smallMask.width, smallMask.height),
                    dst,
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                )
            }
            // smallMask is always a new bitmap from morphClose, so this frees it and never touches
            // the caller's mask.
            if (smallMask !== mask) smallMask.recycle()
            // 两次方框模糊，半径依据原始蒙版尺寸
            val radius = maxOf(4, (1024f / maxOf(mask.width, mask.height) * 0.9f).toInt())
            // The second pass reads the first pass's output and then frees it. blurBitmap never
            // returns its input, so recycling does not touch scaled.
            val blurred = blurBitmap(scaled, radius).let { first -> blurBitmap(first, radius).also { first.recycle() } }
            scaled.recycle()
            // 放大回原图尺寸
            val fullMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { out ->
                Canvas(out).drawBitmap(
                    blurred,
                    Rect(0, 0, blurred.width, blurred.height),
                    Rect(0, 0, w, h),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                )
            }
            blurred.recycle()
            // 绘制
            val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            // The source is drawn first, so DST_IN keeps its colors and only scales its alpha.
            canvas.drawBitmap(source, 0f, 0f, null)
            // The matrix sets RGB to 255 and alpha to 0.598R + 1.174G + 0.228B − 64, clamped. For
            // a gray value g the weights sum to 2, so alpha = 2g − 64. That means g ≤ 32 is fully
            // transparent and g ≥ 160 is fully opaque, e.g. g=96 gives 128.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                // 蒙版转为强度图再乘到 alpha
                colorFilter = ColorMatrixColorFilter(
                    floatArrayOf(
                        0f, 0f, 0f, 0f, 255f,
                        0f, 0f, 0f, 0f, 255f,
                        0f, 0f, 0f, 0f, 255f,
                        0.598f, 1.174f, 0.228f, 0f, -64f
                    )
                )
            }
            // DST_IN multiplies each destination pixel by the alpha the filter derives from the
            // mask pixel on top of it.
            canvas.drawBitmap(fullMask, 0f, 0f, paint)
            // The stretched mask is only needed for this draw, so it is freed before the result is
            // returned.
            fullMask.recycle()
            return out
        }

}
}
