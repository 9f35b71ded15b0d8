/*
 * Resumption object for SaveAnimationOverlayKt.awaitPredicateWithInterval: invokeSuspend records
 * the resumed value, sets the sign bit of label and re-enters awaitPredicateWithInterval with this
 * object last.
 */
package app.overlay;

public final class RunCallbackContinuation extends M6.c_2 {
    public long duration;
    public long startTime;
    public long endTime;
    public kotlin.jvm.functions.Function0 callback;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SaveAnimationOverlayKt.awaitPredicateWithInterval(0L, 0L, null, this);
    }

    public RunCallbackContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
