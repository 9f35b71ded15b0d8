package app.camera2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Job that CameraViewModel.processCapture launches: runs CapturePipelineTask for one photo. */
public final class CaptureLaunchJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final String dateText;
    private final CameraViewModel viewModel;
    private final byte[] bytes;
    private int label;

    public CaptureLaunchJob(String dateText, CameraViewModel viewModel, byte[] bytes, Continuation continuation) {
        super(2, continuation);
        this.dateText = dateText;
        this.viewModel = viewModel;
        this.bytes = bytes;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new CaptureLaunchJob(dateText, viewModel, bytes, continuation);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((CaptureLaunchJob) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = CapturePipelineTaskKt.CapturePipelineTask(viewModel, dateText, bytes, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
