/*
 * Holds a process-wide flag that starts false; StartupTask type 0 sets it back to false after a
 * delay.
 */
package app.sse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
