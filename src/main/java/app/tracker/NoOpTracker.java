package app.tracker;

/**
 * Sink that ignores every call; its shared INSTANCE is the proxy's starting delegate.
 */
public final class NoOpTracker implements TrackerSink {
    public static final NoOpTracker INSTANCE = new NoOpTracker();

    @Override
    public final void log(int code, String path, String message) {
    }

    @Override
    public final void init() {
    }
}
