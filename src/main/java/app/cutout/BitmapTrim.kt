package app.cutout

import android.graphics.Bitmap

/**
 * [bitmap] cut to the bounds of its non-transparent pixels; the same bitmap when nothing can be
 * cut or every pixel is transparent.
 */
fun trimTransparent(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (pixels[y * width + x] ushr 24 != 0) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                bottom = y
            }
        }
    }
    if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) return bitmap
    return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
}
