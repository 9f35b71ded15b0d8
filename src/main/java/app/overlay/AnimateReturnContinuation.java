/*
 * Resumption object for SaveAnimationOverlayKt.awaitTotalReached: invokeSuspend records the
 * resumed value, sets the sign bit of label and calls awaitTotalReached again with this object as
 * its last argument.
 */
package app.overlay;

public final class AnimateReturnContinuation extends M6.c_2 {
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
        return SaveAnimationOverlayKt.awaitTotalReached(null, 0L, 0L, 0L, this);
    }

    public AnimateReturnContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
