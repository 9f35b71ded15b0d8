package app.camera.edit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * App-scope job of NameEditViewModel.submit: recognises the edited image again under the new name
 * (NameEditJobKt.reanalyzeWithName); a failure reaches the ErrorOrDescriptionAction completion handler.
 */
public final class NameEditViewModel$submit$2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final NameEditViewModel viewModel;
    private final String imageBase64;
    private final String name;
    private final String dateText;
    private int label;

    public NameEditViewModel$submit$2(NameEditViewModel viewModel, String imageBase64, String name, String dateText,
            Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.imageBase64 = imageBase64;
        this.name = name;
        this.dateText = dateText;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new NameEditViewModel$submit$2(viewModel, imageBase64, name, dateText, continuation);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((NameEditViewModel$submit$2) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = NameEditJobKt.reanalyzeWithName(viewModel.repository, imageBase64, name, dateText, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
