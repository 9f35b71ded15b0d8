/*
 * Holds a CoroutineDispatcherHolder built with 27 and an enabled flag that the constructor always
 * sets to true.
 */
package app.cache3;

import app.inject.core.CoroutineDispatcherHolder;

public final class DrawCache {
    public final CoroutineDispatcherHolder cache;
    public final boolean enabled;

    public DrawCache() {
        this.cache = new CoroutineDispatcherHolder(27);
        this.enabled = true;
    }
}
