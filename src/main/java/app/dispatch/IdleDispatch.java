/*
 * Idle handler that runs one AppInitializer with the app the first time the message queue goes
 * idle.
 */
package app.dispatch;

import android.os.MessageQueue;

import com.ixrara.nosh.App;

public final class IdleDispatch implements MessageQueue.IdleHandler {
    public final AppInitializer listener;
    public final App app;

    public IdleDispatch(AppInitializer listener, App app) {
        this.listener = listener;
        this.app = app;
    }

    @Override
    public final boolean queueIdle() {
        listener.init(app);
        // Returning false removes this handler from the queue after its single run.
        return false;
    }
}
