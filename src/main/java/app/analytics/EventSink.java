/*
 * Contract with two calls: sendEvent, which takes two strings, and flush.
 */
package app.analytics;

public interface EventSink {


    void sendEvent(String str, String str2);

    void flush();
}
