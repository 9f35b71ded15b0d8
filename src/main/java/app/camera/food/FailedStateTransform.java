/*
 * Function applied to a PendingFoodSnapshot to produce its failed copy. kind 0 sets the first
 * state argument to FAILED and increments recogRetry; any other kind sets the second and
 * increments saveRetry. Both copies store message and the value of owner.clock read at call time.
 */
package app.camera.food;

import app.diet2.FetchState;
import app.diet2.PendingFoodSnapshot;

/**
 * @noinspection ALL
 */
public final class FailedStateTransform implements kotlin.jvm.functions.Function1 {
	public final PendingFoodSync owner;
    public final String message;

	public final int kind;

    public FailedStateTransform(String message, PendingFoodSync dispatchService, int kind) {
        this.kind = kind;
		
        this.message = message;
        this.owner = dispatchService;
	}

	@Override
	public final Object invoke(Object state) {
		switch(this.kind) {
			case 0:
                PendingFoodSnapshot recogState = (PendingFoodSnapshot) state;
                return PendingFoodSnapshot.copy(recogState, FetchState.FAILED, null, recogState.recogRetry + 1, 0, null, this.message, ((Number) owner.clock.invoke()).longValue(), 3051);
			default:
                PendingFoodSnapshot saveState = (PendingFoodSnapshot) state;
                return PendingFoodSnapshot.copy(saveState, null, FetchState.FAILED, 0, saveState.saveRetry + 1, null, this.message, ((Number) owner.clock.invoke()).longValue(), 3031);
		}
    }
}
