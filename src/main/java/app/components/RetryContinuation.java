/*
 * Continuation frame whose resumption re-enters ComposeScopeRunner.loadBitmap.
 */
package app.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // coroutines.internal.ContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The other arguments are null or zero; the call carries this continuation, with its
        // stored result and flagged label, as its last argument.
        return ComposeScopeRunner.loadBitmap(null, null, 0.0f, null, 0, 0, 0, this);
    }
}
