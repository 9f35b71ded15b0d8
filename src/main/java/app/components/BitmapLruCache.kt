package app.components

import android.util.LruCache

/** Memory cache of rendered paper images, sized in KB (the bitmaps' byte counts). */
class BitmapLruCache(maxSizeKb: Int) : LruCache<String, FoodDisplayBitmap>(maxSizeKb) {
    override fun sizeOf(key: String, value: FoodDisplayBitmap): Int =
        ((value.image.byteCount.toLong() + (value.decoration?.byteCount ?: 0) + (value.shadow?.byteCount ?: 0)) / 1024)
            .toInt().coerceAtLeast(1)
}
