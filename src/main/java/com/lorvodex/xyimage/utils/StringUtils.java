/*
 * Static check that treats both null and zero-length strings as empty.
 */
package com.lorvodex.xyimage.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        return (value == null || value.isEmpty());
    }
}
