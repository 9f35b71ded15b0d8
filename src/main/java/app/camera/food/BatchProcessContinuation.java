/*
 * Holds the working values of PendingFoodSync.processBatch while it is suspended: a snapshot, the
 * items iterator and mutex. invokeSuspend records the resumed value, flags label and calls
 * processBatch again with this object as its only argument.
 */
package app.camera.food;

import app.diet2.PendingFoodSnapshot;

import java.util.Iterator;

/**
 * @noinspection rawtypes
 */
public final class BatchProcessContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public PendingFoodSync service;
    public PendingFoodSnapshot current;
	public j7.a_2 mutex;
	public Iterator items;

	public BatchProcessContinuation(final PendingFoodSync dispatchService, final M6.c_2 continuation) {
        super(continuation);

        owner = dispatchService;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.processBatch(this);
	}

	public final PendingFoodSync owner;
}
