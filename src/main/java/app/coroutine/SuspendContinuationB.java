/*
 * A continuation for FoodRecordRepository.fetchDetail that stores the resumed value, flags its
 * state word and re-enters that method through outer.
 */
package app.coroutine;

import coroutines.InterceptedContinuation;

public final class SuspendContinuationB extends InterceptedContinuation {
    /**
     * Not assigned here; only outer is set by the constructor.
     */
    public FoodRecordRepository owner;
    public final FoodRecordRepository outer;
    public Object result;
    public int state;

    public SuspendContinuationB(FoodRecordRepository foodRecordRepository, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.outer = foodRecordRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and keeps the low bits, as in the sibling continuation.
        this.state |= Integer.MIN_VALUE;
        return this.outer.fetchDetail(0L, this);
    }
}
