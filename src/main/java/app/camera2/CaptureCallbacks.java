/*
 * Failure callback shared by the capture paths, with mode selecting the behaviour. Mode 0, used
 * for camera capture errors, only forwards the exception message to CameraViewModel.showError. Any
 * other mode, used by processCapture, sets the phase to Idle and stores the message as the error.
 * It then sends a toast formatted from a string resource, using a default resource when the
 * message is null.
 */
package app.camera2;

import android.content.Context;

import app.dispatch.ShowToastEvent;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Arrays;

public final class CaptureCallbacks implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public final CameraViewModel $viewModel;
    public final int mode;

    public CaptureCallbacks(CameraViewModel cameraViewModel, int mode) {
        this.mode = mode;
        this.$viewModel = cameraViewModel;
    }

    @Override
    public final kotlin.Unit invoke(Throwable obj) {
        switch (this.mode) {
            case 0:
                // May be null, in which case showError substitutes its default text.
                String msg = obj.getMessage();
                this.$viewModel.showError(msg);
                return kotlin.Unit.INSTANCE;
            default:
                Throwable th = obj;
                MutableStateFlow<CameraUiState> uiStateFlow = this.$viewModel.uiStateFlow;
            do {
                CameraUiState value = uiStateFlow.getValue();
                // Retries until the compare-and-set succeeds, keeping the dialog flag from
                // whatever value was current.
                if (uiStateFlow.compareAndSet(value, value.copy(CameraPhase.Idle, th.getMessage(), value.getShowPermissionDeniedDialog()))) {
                    break;
                }
            } while (true);
            String message = th.getMessage();
            if (message == null) {
                Context fallbackContext = com.facebook.imageutils.c_2.appContext;
                if (fallbackContext == null) {
                    throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
                }
                message = fallbackContext.getString(2131886176);
            }
            Object[] args = new Object[]{message};
            Context context = com.facebook.imageutils.c_2.appContext;
            if (context == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            // Uses a different format resource from the one in showError, with the message as its
            // only argument.
            String string = context.getString(2131886148, Arrays.copyOf(args, 1));
            this.$viewModel.sendEvent(new ShowToastEvent(string));
            return kotlin.Unit.INSTANCE;
        }
    }
}
