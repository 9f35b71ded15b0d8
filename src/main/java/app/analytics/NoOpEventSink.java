/*
 * EventSink whose sendEvent and flush do nothing. Use the shared INSTANCE.
 */
package app.analytics;

public final class NoOpEventSink implements EventSink {
    public static final NoOpEventSink INSTANCE = new NoOpEventSink();


    @Override
    public void sendEvent(String str, String str2) {
    }

    @Override
    public void flush() {
    }
}
