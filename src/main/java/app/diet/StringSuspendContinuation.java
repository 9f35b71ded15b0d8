/*
 * Coroutine continuation that saves the value it resumes with and re-enters
 * DietRepository.fetchDietRange with itself as the continuation and null as the first argument.
 */
package app.diet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringSuspendContinuation extends ContinuationImpl {
    public int label;
    public final DietRepository owner;
    public Object result;

    public String first;

    public Object value;

    public StringSuspendContinuation(DietRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit of label and leaves the lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchDietRange(null, this);
    }
}
