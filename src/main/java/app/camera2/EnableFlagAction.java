/*
 * A coroutine body that sets the given Compose state to true when it runs. create clones it with
 * the same state for a new continuation, and invoke runs that clone, so the body finishes in one
 * step without suspending.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

public final class EnableFlagAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState flagState;

    public EnableFlagAction(MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.flagState = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new EnableFlagAction(this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EnableFlagAction) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any failure the coroutine was resumed with, before the state is written.
        kotlin.ResultKt.throwOnFailure(result);
        int flag = CameraScreenKt.screenFlag;
        this.flagState.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
