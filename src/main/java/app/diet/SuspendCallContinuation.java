/*
 * Continuation that records the value it resumes with and calls DietRepository.deleteRecord again,
 * passing zero and itself as the continuation.
 */
package app.diet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {

    public final DietRepository owner;

    public int label;

    public Object result;

    public SuspendCallContinuation(DietRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return owner.deleteRecord(0L, this);
    }
}
