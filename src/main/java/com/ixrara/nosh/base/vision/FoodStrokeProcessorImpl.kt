/*
 * Keeps a lazily built segmentation processor for the given context. It also offers two static
 * helpers: a xorshift64 random generator whose state lives in a LongRef the caller owns, and a
 * separable box blur over row-major 16-bit images. At the edges the blur averages only the pixels
 * that fall inside the clipped window.
 */
package com.ixrara.nosh.base.vision

import android.content.Context
import com.ixrara.nosh.base.vision.segment.SubjectSegmentProcessor
import kotlin.jvm.internal.Ref.LongRef

class FoodStrokeProcessorImpl(val context: Context) {

    /**
     * This holds the Lazy wrapper, so callers read processor.value. The processor is created on
     * that first read.
     */
    val processor = lazy { SubjectSegmentProcessor(context) }

    companion object {

        /** nextRandomFloat()：xorshift64 状态推进后取 [0,1) 均匀浮点。 */
        @JvmStatic
        fun nextRandomFloat(state: LongRef): Float {
            // A zero state stays zero after every shift and xor, so callers must seed it with a
            // nonzero value.
            var x = state.element
            x = x xor (x shl 13)
            x = x xor (x ushr 7)
            x = x xor (x shl 17)
            state.element = x
            // Takes the high 32 bits, clears the sign bit and divides by Int.MAX_VALUE.
            return (x ushr 32).toInt().and(0x7FFFFFFF).toFloat() / Int.MAX_VALUE.toFloat()
        }

        /**
         * blurShortImage()：对 short 图像做方框模糊。
         * radius<=0 直接复制：否则先按行做滑动平均，
         * 再按列做第二遍同样的滑动平均，回到 16 位短整型。
         */
        @JvmStatic
        fun blurShortImage(source: ShortArray, width: Int, height: Int, radius: Int): ShortArray {
            if (radius <= 0) return source.copyOf()
            val size = width * height
            // 第一遍：行内滑动窗口均值
            val rowPass = ShortArray(size)
            for (row in 0 until height) {
                val rowBase = row * width
                var sum = 0
                var count = 0
                // 初始化右端窗口
                val end0 = minOf(radius, width - 1)
                for (x in 0..end0) { sum += source[rowBase + x]; count++ }
                rowPass[rowBase] = (sum / count).toShort()
                for (x in 1 until width) {
                    val addIndex = x + radius
                    if (addIndex < width) { sum += source[rowBase + addIndex]; count++ }
                    val dropIndex = x - radius - 1
                    if (dropIndex >= 0) { sum -= source[rowBase + dropIndex]; count-- }
                    // count is the real window size, so edge pixels divide by fewer samples than
                    // interior ones.
                    rowPass[rowBase + x] = (sum / count).toShort()
                }
            }
            // 第二遍：列方向滑动窗口均值
            val output = ShortArray(size)
            // The same sliding window runs down each column of the row pass, so each output is the
            // average over a clipped square.
            for (col in 0 until width) {
                var sum = 0
                var count = 0
                val end0 = minOf(radius, height - 1)
                for (y in 0..end0) { sum += rowPass[y * width + col]; count++ }
                output[col] = (sum / count).toShort()
                for (y in 1 until height) {
                    val addIndex = y + radius
                    if (addIndex < height) { sum += rowPass[addIndex * width + col]; count++ }
                    val dropIndex = y - radius - 1
                    if (dropIndex >= 0) { sum -= rowPass[dropIndex * width + col]; count-- }
                    output[y * width + col] = (sum / count).toShort()
                }
            }
            return output
        }
    }

}
