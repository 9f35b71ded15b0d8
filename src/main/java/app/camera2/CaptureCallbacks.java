package app.camera2;

import android.content.Context;

import app.dispatch.ShowToastEvent;

import e7.O_2;

import java.util.Arrays;

/**
 * Mode 0 passes the error message to showError. Any other mode returns the phase to Idle, keeps
 * the message in state and shows a toast.
 */
public final class CaptureCallbacks implements S6.c_2 {
    public final CameraViewModel $viewModel;
    public final int mode;

    public CaptureCallbacks(CameraViewModel cameraViewModel, int mode) {
        this.mode = mode;
        this.$viewModel = cameraViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String msg = ((Throwable) obj).getMessage();
                this.$viewModel.showError(msg);
                return F6.j.a;
            default:
                Throwable th = (Throwable) obj;
                O_2 uiStateFlow = this.$viewModel.uiStateFlow;
            do {
                Object value = uiStateFlow.getValue();
                // Retries the compare-and-set until it wins against concurrent writers.
                if (uiStateFlow.h(value, CameraUiState.copy((CameraUiState) value, CameraPhase.Idle, th.getMessage(), false, 4))) {
                    break;
                }
            } while (true);
            String message = th.getMessage();
            // A null message uses a fallback string. Each lookup throws if the context holder is
            // unset.
            if (message == null) {
                Context fallbackContext = com.facebook.imageutils.c_2.b;
                if (fallbackContext == null) {
                    throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
                }
                message = fallbackContext.getString(2131886176);
            }
            Object[] args = new Object[]{message};
            Context context = com.facebook.imageutils.c_2.b;
            if (context == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            // Uses a different format string than showError, so capture failures read differently
            // from other errors.
            String string = context.getString(2131886148, Arrays.copyOf(args, 1));
            this.$viewModel.sendEvent(new ShowToastEvent(string));
            return F6.j.a;
        }
    }
}
