/*
 * Forwards every random call to RandomSource.IMPLEMENTATION, chosen once at class load, so callers
 * can hold one serializable object while the actual generator depends on the platform level.
 */
package app.random;

import java.io.Serializable;

public final class DelegatingRandom extends RandomSource implements Serializable {
    @Override
    public final int nextBits(int i) {
        return RandomSource.IMPLEMENTATION.nextBits(i);
    }

    @Override
    public final double nextDouble2() {
        return RandomSource.IMPLEMENTATION.nextDouble2();
    }

    @Override
    public final double nextUnitDouble() {
        return RandomSource.IMPLEMENTATION.nextUnitDouble();
    }

    @Override
    public final double nextDoubleExclusive() {
        return RandomSource.IMPLEMENTATION.nextDoubleExclusive();
    }
}
