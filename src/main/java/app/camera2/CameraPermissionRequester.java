/*
 * A coroutine body that asks for the camera permission through the given activity-result launcher,
 * but only when the shared permission state does not already read true. create copies the launcher
 * and state into a fresh instance bound to a new continuation. invoke runs that copy straight to
 * completion, so each launch works on its own instance while sharing the same state object.
 */
package app.camera2;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

public final class CameraPermissionRequester extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ManagedActivityResultLauncher<String, Boolean> launcher;
    public final MutableState permissionGranted;

    public CameraPermissionRequester(ManagedActivityResultLauncher<String, Boolean> managedActivityResultLauncher, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.launcher = managedActivityResultLauncher;
        this.permissionGranted = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CameraPermissionRequester(this.launcher, this.permissionGranted, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CameraPermissionRequester) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure. The body never suspends, so this
        // is its only resume check.
        kotlin.ResultKt.throwOnFailure(result);
        int flag = CameraScreenKt.screenFlag;
        // The state must hold a Boolean, because a null value would fail the unboxing cast. Once
        // the state is true, further runs of this coroutine do nothing.
        if (!((Boolean) this.permissionGranted.getValue()).booleanValue()) {
            this.launcher.launch("android.permission.CAMERA");
        }
        return kotlin.Unit.INSTANCE;
    }
}
