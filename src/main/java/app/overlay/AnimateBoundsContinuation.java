/*
 * Resumption object for SaveAnimationOverlayKt.detectStableRect: invokeSuspend stores the value it
 * is resumed with and calls detectStableRect again, passing null and zero for the other arguments
 * and this object last.
 */
package app.overlay;

import androidx.compose.ui.geometry.Rect;

public final class AnimateBoundsContinuation extends M6.c_2 {
    public OverlayStateHolder stateHolder;
    public Rect bounds;
    public float startScale;
    public float endScale;
    public long duration;
    public long elapsed;
    public long startTime;
    public int step;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the low bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.detectStableRect(null, 0.0f, 0.0f, 0L, 0L, this);
    }

    public AnimateBoundsContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
