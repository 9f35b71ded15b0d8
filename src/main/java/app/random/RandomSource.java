/*
 * Base for random generators: subclasses supply nextBits, and doubles are built from those bits.
 * The static block creates the shared DEFAULT delegate and picks IMPLEMENTATION from
 * SdkInfo.sdkInt: FallbackRandom when the level is unknown or 34 and up, ThreadLocalSource below
 * that.
 */
package app.random;

import sdk.SdkInfo;

import platform.FallbackRandom;

public abstract class RandomSource {
    public static final DelegatingRandom DEFAULT;
    public static final AbstractRandom IMPLEMENTATION;

    public abstract int nextBits(int i);

    static {
        DelegatingRandom randomWrapper = new DelegatingRandom();
        DEFAULT = randomWrapper;
        Integer apiLevel = SdkInfo.sdkInt;
        IMPLEMENTATION = (apiLevel == null || apiLevel.intValue() >= 34) ? new FallbackRandom() : new ThreadLocalSource();
    }

    public double nextDouble2() {
        // Joins 26 and 27 random bits into a 53-bit integer and divides by 2^53, giving a value in
        // [0, 1).
        return (((long) nextBits(26) << 27) + nextBits(27)) / ((double) (1L << 53));
    }

    public double nextUnitDouble() {
        return nextDoubleExclusive();
    }

    public double nextDoubleExclusive() {
        double value;
        double lowerBound = 0.0;
        double upperBound = 1.0;
        double size = upperBound - lowerBound;
        // Splits the range in halves when its size does not fit into a double
        if (Double.isInfinite(size) && !Double.isInfinite(lowerBound) && !Double.isNaN(lowerBound) && !Double.isInfinite(upperBound) && !Double.isNaN(upperBound)) {
            double r = nextDouble2();
            double half = (upperBound / 2 - lowerBound / 2) * r;
            value = lowerBound + half + half;
        } else {
            value = lowerBound + nextDouble2() * size;
        }
        // Clamps a result that reaches 1.0 to the largest double below it.
        return value >= upperBound ? Math.nextAfter(upperBound, Double.NEGATIVE_INFINITY) : value;
    }
}
