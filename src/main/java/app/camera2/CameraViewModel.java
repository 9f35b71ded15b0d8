/*
 * Holds the camera screen's UI state in a MutableStateFlow and exposes it as a read-only
 * StateFlow. It moves a capture from the Idle phase into Capturing and hands the work to
 * launchWithCatch along with an error callback. Each state change here uses a compareAndSet retry
 * loop, so concurrent writers don't lose updates, and each change keeps the fields it doesn't mean
 * to alter. showError returns the phase to Idle and sends a toast built from a formatted string
 * resource. downscale is a shared helper that caps a bitmap's long edge at 1600 pixels.
 */
package app.camera2;

import app.camera.food.FoodRepository;
import app.camera.food.PendingFoodImageRepository;
import app.dispatch.BaseViewModel;
import app.dispatch.ShowToastEvent;
import app.food.action.AnalyticsSink;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Arrays;

public final class CameraViewModel extends BaseViewModel {
    public final CoroutineDispatcher scope;
    public final AnalyticsSink settingsRepository;
    public final FoodRepository photoRepository;
    public final PendingFoodImageRepository locationRepository;
    public final FoodStrokeProcessorImpl strokeProcessor;
    public final MutableStateFlow<CameraUiState> uiStateFlow;
    public final StateFlow<CameraUiState> uiState;
    public static final int initialFlag = 0;

    public CameraViewModel(FoodRepository photoRepository, AnalyticsSink settingsRepository, FoodStrokeProcessorImpl strokeProcessor, PendingFoodImageRepository locationRepository) {
        super();
        this.photoRepository = photoRepository;
        this.settingsRepository = settingsRepository;
        this.strokeProcessor = strokeProcessor;
        this.locationRepository = locationRepository;
        this.scope = Dispatchers.getDefault();
        // Starts Idle, with no error message and the permission-denied dialog hidden.
        this.uiStateFlow = StateFlowKt.MutableStateFlow(new CameraUiState(CameraPhase.Idle, null, false));
        this.uiState = FlowKt.asStateFlow(uiStateFlow);
    }

    /**
     * Returns the same bitmap when its long edge is already 1600 or less. Otherwise it scales both
     * sides by 1600 divided by the long edge, so 4000x3000 gives scale 0.4 and 1600x1200. Each
     * side is floored at 1, so a very thin image never gets a zero dimension. When a new bitmap is
     * made the input is recycled, so callers must not use the argument afterwards.
     */
    public static Bitmap downscale(Bitmap bitmap) {
        int maxDim = 1600;
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxDim) {
            return bitmap;
        }
        float scale = (float) maxDim / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int scaledW = Math.max((int) (((float) bitmap.getWidth()) * scale), 1);
        int scaledH = Math.max((int) (((float) bitmap.getHeight()) * scale), 1);
        Bitmap scaled2 = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        if (scaled2 != bitmap) {
            bitmap.recycle();
        }
        return scaled2;
    }

    /**
     * Clears only the permission-denied dialog flag and keeps the phase and error message. The
     * loop rereads the value and retries whenever another writer changed it in between.
     */
    public final void reset() {
        MutableStateFlow<CameraUiState> uiStateFlow;
        CameraUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), value.copy(value.getPhase(), value.getErrorMessage(), false)));
    }

    /**
     * Puts the phase back to Idle, keeping the stored error message and dialog flag, then sends a
     * toast. A null message is replaced by a fixed string resource, and the result is formatted
     * into another resource as its single argument. Both lookups throw IllegalArgumentException if
     * the app context holder has not been set.
     */
    public final void showError(String message) {
        String string;
        MutableStateFlow<CameraUiState> uiStateFlow;
        CameraUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), value.copy(CameraPhase.Idle, value.getErrorMessage(), value.getShowPermissionDeniedDialog())));
        if (message == null) {
            Context fallbackContext = com.facebook.imageutils.c_2.appContext;
            if (fallbackContext == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            string = fallbackContext.getString(2131886176);
        } else {
            string = message;
        }
        Object[] args = new Object[1];
        args[0] = string;
        Context context = com.facebook.imageutils.c_2.appContext;
        if (context == null) {
            throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
        }
        String string2 = context.getString(2131886146, Arrays.copyOf(args, 1));
        this.sendEvent(new ShowToastEvent(string2));
    }

    /**
     * Ignores the call unless the phase is Idle, so a capture requested while one is running is
     * dropped. It then moves to Capturing with the error cleared and starts CaptureLaunchJob with
     * the date text and raw bytes. CaptureCallbacks in mode 1 handles any failure by returning to
     * Idle and recording the message.
     */
    public final void processCapture(String dateText, byte[] bytes) {
        MutableStateFlow<CameraUiState> uiStateFlow = this.uiStateFlow;
        CameraUiState value2;
        if (uiStateFlow.getValue().getPhase() != CameraPhase.Idle) {
            return;
        }
        while (!uiStateFlow.compareAndSet(value2 = uiStateFlow.getValue(), value2.copy(CameraPhase.Capturing, null, value2.getShowPermissionDeniedDialog()))) {
        }
        launchWithCatch(new CaptureCallbacks(this, 1), new CaptureLaunchJob(dateText, this, bytes, null));
    }
}
