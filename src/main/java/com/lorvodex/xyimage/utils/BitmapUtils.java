/*
 * Null-tolerant Bitmap helpers that report whether a gain map is present and give the color space
 * name, each guarded by an API level check.
 */
package com.lorvodex.xyimage.utils;

import android.graphics.Bitmap;
import android.os.Build;

public class BitmapUtils {
    /**
     * 判断Bitmap是否是HDR图片
     */
    public static boolean getBitmapUHDR(Bitmap bitmap) {
        boolean hasGainmap = false;
        // Gain maps need API 34 (UPSIDE_DOWN_CAKE), so older devices and null bitmaps report
        // false.
        if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hasGainmap = bitmap.hasGainmap();
        }

        return hasGainmap;
    }


    public static String getColorSpaceName(Bitmap bitmap) {
        // Color spaces need API 26 (O); every unavailable case returns the same "unknown" text
        // rather than null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "unknown";
        }
        if (bitmap == null) {
            return "unknown";
        }
        if (bitmap.getColorSpace() == null) {
            return "unknown";
        }
        return bitmap.getColorSpace().getName();
    }
}
