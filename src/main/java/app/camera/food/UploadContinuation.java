/*
 * Carries the snapshot, Food, key, path and service of PendingFoodSync.createFoodEntry while it is
 * suspended. invokeSuspend stores the resumed value in result, flags label and calls
 * createFoodEntry again with three nulls and this object.
 */
package app.camera.food;

import app.diet2.Food;
import app.diet2.PendingFoodSnapshot;

/**
 * @noinspection rawtypes
 */
public final class UploadContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public PendingFoodSnapshot state;
    public Food options;
    public String key;
	public String path;
	public PendingFoodSync service;

	public UploadContinuation(final PendingFoodSync dispatchService, final M6.c_2 continuation) {
        super(continuation);

        owner = dispatchService;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.createFoodEntry(null, null, null, this);
	}

	public final PendingFoodSync owner;
}
