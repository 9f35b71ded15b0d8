package camera.result;

import app.camera.food.ErrorState;
import app.camera.food.ImageCaches;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.LogInstance;

/**
 * Error handler of a launched result job. Kind 0 (recognition retry) publishes the same fixed
 * ErrorState for every failure; any other kind (the upload after a save) only logs it.
 */
public final class ResultCallbacks implements Function1<Throwable, Unit> {
    private final int kind;

    public ResultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable error) {
        if (kind == 0) {
            ImageCaches.publishState(new ErrorState("retry failed"));
        } else {
            LogInstance.logFirebaseException();
        }
        return Unit.INSTANCE;
    }
}
