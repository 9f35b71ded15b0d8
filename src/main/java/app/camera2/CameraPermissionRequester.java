package app.camera2;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

public final class CameraPermissionRequester extends M6.i_2 implements S6.e {
    public final ManagedActivityResultLauncher<String, Boolean> launcher;
    public final MutableState permissionGranted;

    public CameraPermissionRequester(ManagedActivityResultLauncher<String, Boolean> managedActivityResultLauncher, MutableState mutableState, K6.d_2 continuation) {
        super(2, continuation);
        this.launcher = managedActivityResultLauncher;
        this.permissionGranted = mutableState;
    }

    @Override
    public final K6.d_2 create(Object value, K6.d_2 continuation) {
        return new CameraPermissionRequester(this.launcher, this.permissionGranted, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CameraPermissionRequester) create((b7.z) coroutineScope, (K6.d_2) continuation)).invokeSuspend(F6.j.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        int flag = CameraScreenKt.screenFlag;
        // The CAMERA permission request runs only while permissionGranted is false; the grant
        // arrives through the launcher's result, not here.
        if (!((Boolean) this.permissionGranted.getValue()).booleanValue()) {
            this.launcher.launch("android.permission.CAMERA");
        }
        return F6.j.a;
    }
}
