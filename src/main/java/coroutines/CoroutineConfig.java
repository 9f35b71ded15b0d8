/*
 * Holds a replaceable dispatcher holder, null until assigned, beside a fixed default built when
 * the class loads.
 */
package coroutines;

import app.inject.core.CoroutineDispatcherHolder;

public abstract class CoroutineConfig {
    public static CoroutineDispatcherHolder overrideContext;
    public static final CoroutineDispatcherHolder defaultContext = new CoroutineDispatcherHolder(null, null, null, 7);
}
