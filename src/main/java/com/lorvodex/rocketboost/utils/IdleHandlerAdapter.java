/*
 * Adapts a MessageQueue idle callback to one of three static handlers chosen by the mode, passing
 * on the stored argument. The boolean it returns decides whether the queue keeps this handler for
 * later idle periods.
 */
package com.lorvodex.rocketboost.utils;

import android.os.MessageQueue;

import com.lorvodex.utils.async.LightExecutor;

import deferred.IdleTask;
import kotlin.jvm.functions.Function0;

public final class IdleHandlerAdapter implements MessageQueue.IdleHandler {
    public final Object arg;
    public final int mode;

    public IdleHandlerAdapter(Object obj, int i) {
        this.mode = i;
        this.arg = obj;
    }

    @Override
    public final boolean queueIdle() {
        switch (mode) {
            case 0:
                return ThreadUtils.runOnIdle((Function0) arg);
            case 1:
                return LightExecutor.executeOnIdle((Function0) arg);
            // The cast to IdleTask means arg must match the mode, or a ClassCastException is
            // thrown.
            default:
                return LightExecutor.executeIdleTask((IdleTask) arg);
        }
    }
}
