/*
 * Carries PendingFoodSync.saveFoodEntry across suspensions with a snapshot, a service and untyped
 * first and second slots. invokeSuspend puts the resumed value in result, flags label and calls
 * saveFoodEntry again with four nulls and this object.
 */
package app.camera.food;

import app.diet2.PendingFoodSnapshot;

/**
 * @noinspection rawtypes
 */
public final class RetryContinuation extends M6.c_2 {
	public Object first;
	public int label;
	public PendingFoodSync service;
    public PendingFoodSnapshot state;
    public Object result;
	public Object second;

	public RetryContinuation(final PendingFoodSync dispatchService, final M6.c_2 continuation) {
        super(continuation);

        owner = dispatchService;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.saveFoodEntry(null, null, null, null, this);
	}

	public final PendingFoodSync owner;
}
