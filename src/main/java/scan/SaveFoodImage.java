package scan;

import camera.result.FoodResultViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Retry job of the result page: recognises the current image again (FoodResultViewModel.recognizeAgain). */
public final class SaveFoodImage extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final FoodResultViewModel viewModel;
    private final String imageBase64;
    private int label;

    public SaveFoodImage(FoodResultViewModel viewModel, String imageBase64, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.imageBase64 = imageBase64;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new SaveFoodImage(viewModel, imageBase64, continuation);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((SaveFoodImage) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = viewModel.recognizeAgain(imageBase64, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
