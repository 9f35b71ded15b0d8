package com.airbnb.lottie;

/** Index helper for enums stored as ints (1 is the first constant, 0 means none). */
public final class y {
    private y() {
    }

    /** The ordinal of the constant stored as value. */
    public static int b(int value) {
        return value - 1;
    }
}
