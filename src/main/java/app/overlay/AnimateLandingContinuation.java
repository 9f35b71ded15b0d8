/*
 * Resumption object for SaveAnimationOverlayKt.awaitTimeoutCondition: invokeSuspend keeps the
 * resumed value in result, sets the sign bit of label and re-enters awaitTimeoutCondition with
 * this object last.
 */
package app.overlay;

public final class AnimateLandingContinuation extends M6.c_2 {
    public OverlayStateHolder stateHolder;
    public long endX;
    public long startX;
    public long startY;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.awaitTimeoutCondition(null, 0L, 0L, this);
    }

    public AnimateLandingContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
