/*
 * Resumption object for SaveAnimationOverlayKt.delayAndConfirm: invokeSuspend stores the resumed
 * value, marks label's sign bit and calls delayAndConfirm again with this object last.
 */
package app.overlay;

public final class AnimateSpecContinuation extends M6.c_2 {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.delayAndConfirm(null, null, 0.0f, null, 0, 0, this);
    }

    public AnimateSpecContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
