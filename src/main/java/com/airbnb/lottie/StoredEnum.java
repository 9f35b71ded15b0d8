package com.airbnb.lottie;

/** Index helper for enums stored as ints (1 is the first constant, 0 means none). */
public final class StoredEnum {
    private StoredEnum() {
    }

    /** The ordinal of the constant stored as value. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
