/*
 * Supplies AbstractRandom with the Random object returned by its ThreadLocalHolder's get.
 */
package app.random;

import threads.ThreadLocalHolder;

import java.util.Random;

public final class ThreadLocalSource extends AbstractRandom {
    public final ThreadLocalHolder holder = new ThreadLocalHolder(7);

    @Override
    public final Random random() {
        return (Random) this.holder.get();
    }
}
