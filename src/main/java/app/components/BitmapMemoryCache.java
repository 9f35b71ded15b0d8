/*
 * Process-wide bitmap cache keyed by string, plus a map of per-key lock objects.
 * LoadBitmapCoroutine guards both maps by synchronizing on INSTANCE, the same monitor getBitmap
 * uses.
 */
package app.components;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public final class BitmapMemoryCache {
    public static final BitmapMemoryCache INSTANCE = new BitmapMemoryCache();
    public static final LinkedHashMap<String, Bitmap> bitmaps = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Object> locks = new LinkedHashMap<>();

    public final synchronized Bitmap getBitmap(String str) {
        return bitmaps.get(str);
    }
}
