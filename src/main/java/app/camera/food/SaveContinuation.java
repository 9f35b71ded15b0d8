/*
 * Resumption point for PendingFoodSync.sendErrorNotice, keeping a snapshot and key between
 * suspensions. invokeSuspend records the resumed value, flags label and re-enters sendErrorNotice
 * with two nulls and this object.
 */
package app.camera.food;

import app.diet2.PendingFoodSnapshot;

/**
 * @noinspection rawtypes
 */
public final class SaveContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public PendingFoodSync service;
    public PendingFoodSnapshot state;
    public String key;

    public SaveContinuation(final PendingFoodSync dispatchService, final M6.c_2 continuation) {
		super(continuation);

		owner = dispatchService;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
		return this.owner.sendErrorNotice(null, null, this);
	}

	public final PendingFoodSync owner;
}
