package app.image

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

/** Stickers just saved, by their pending image path, so home can show them before the file is read back. */
object BitmapCache {
    @JvmField
    val bitmaps = ConcurrentHashMap<String, Bitmap>()
}
