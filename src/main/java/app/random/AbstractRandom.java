/*
 * Adapts a java.util.Random supplied by subclasses: bits come from its nextInt and doubles from
 * its nextDouble.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {
    public abstract Random random();

    @Override
    public final int nextBits(int i) {
        return (-i) >> 31 & (random().nextInt() >>> (32 - i));
    }

    @Override
    public final double nextDouble2() {
        return random().nextDouble();
    }
}
