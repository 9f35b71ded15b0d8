/*
 * Resumption object for SaveAnimationOverlayKt.awaitStarted: invokeSuspend saves the resumed
 * value, sets the sign bit of label and calls awaitStarted again with this object as its last
 * argument.
 */
package app.overlay;

import androidx.lifecycle.Lifecycle;

public final class ObserveLifecycleContinuation extends M6.c_2 {
    public Lifecycle lifecycle;
    public long duration;
    public long elapsed;
    public long startTime;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.awaitStarted(null, 0L, 0L, this);
    }

    public ObserveLifecycleContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
