/*
 * Holds a suspended call's state in label, result, flag and tag. On resume it stores the result,
 * sets the sign bit of label and re-enters the suspending function with itself as the
 * continuation.
 */
package app.sse;

import K6.Continuation;

import coroutines.InterceptedContinuation;

public final class ContinuationState extends InterceptedContinuation {
    public boolean flag;
    public int label;
    public Object result;
    public String tag;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return com.facebook.imagepipeline.nativecode.b_2.u(null, false, null, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
