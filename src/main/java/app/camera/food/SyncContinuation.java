/*
 * Continuation for PendingFoodSync.findPendingFood. Unlike its siblings it stores the resumed
 * value in result2, not result, and keeps key and mutex across suspension. It then re-calls
 * findPendingFood with this object.
 */
package app.camera.food;

/**
 * @noinspection rawtypes
 */
public final class SyncContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public Object result2;
	public String key;
	public j7.a_2 mutex;

	public SyncContinuation(final PendingFoodSync dispatchService, final M6.c_2 continuation) {
        super(continuation);

        owner = dispatchService;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result2 = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.findPendingFood(null, this);
	}

	public final PendingFoodSync owner;
}
