/*
 * Holds bitmap decode settings, with a readable toString for logging.
 */
package app.style

import android.graphics.Rect

data class DecodeKey(
    val inSampleSize: Int,
    val scaleFactor: Float,
    val decodeRegion: Rect?
) {
    override fun toString(): String =
        "[ inSampleSize:$inSampleSize, scaleFactor: $scaleFactor, decodeRegion: $decodeRegion ]"
}
