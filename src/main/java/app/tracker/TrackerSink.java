/*
 * Contract every tracker implements: setup through init, network-failure reports through log.
 */
package app.tracker;

public interface TrackerSink {
    void log(int code, String path, String message);

    void init();
}
