/*
 * A continuation for FoodRecordRepository.deleteRecord that holds the resumed value and a state
 * word, then re-enters that method with itself.
 */
package app.coroutine;

import coroutines.InterceptedContinuation;

public final class SuspendContinuation extends InterceptedContinuation {
    public final FoodRecordRepository owner;
    public Object result;
    public int state;

    public SuspendContinuation(FoodRecordRepository foodRecordRepository, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = foodRecordRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the low bits: a state of 1
        // becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.owner.deleteRecord(0L, this);
    }
}
