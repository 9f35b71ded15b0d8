/*
 * Forwards every call to a swappable static delegate, which starts as the no-op sink.
 */
package app.tracker;

public final class TrackerProxy implements TrackerSink {
    public static final TrackerProxy INSTANCE = new TrackerProxy();

    /**
     * Volatile, so a delegate set on one thread is seen by the others.
     */
    public static volatile TrackerSink delegate = NoOpTracker.INSTANCE;

    @Override
    public final void log(int code, String path, String message) {
        delegate.log(code, path, message);
    }

    @Override
    public final void init() {
        delegate.init();
    }
}
