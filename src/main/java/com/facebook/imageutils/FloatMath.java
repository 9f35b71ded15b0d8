package com.facebook.imageutils;

/** Merged range helper (not part of Fresco): kotlin.ranges coerceIn under the name its callers use. */
public final class FloatMath {
    private FloatMath() {
    }

    /** value kept within min..max; like coerceIn, min > max throws IllegalArgumentException. */
    public static int clamp(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
