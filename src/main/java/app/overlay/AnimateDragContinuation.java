/*
 * Resumption object for SaveAnimationOverlayKt.awaitCountReached: invokeSuspend saves the resumed
 * value in result, sets the sign bit of label and calls awaitCountReached again with this object
 * as its last argument.
 */
package app.overlay;

public final class AnimateDragContinuation extends M6.c_2 {
    public OverlayStateHolder stateHolder;
    public long endX;
    public long endY;
    public long startX;
    public long startY;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.awaitCountReached(null, 0L, 0L, 0L, this);
    }

    public AnimateDragContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
