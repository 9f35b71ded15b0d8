package app.camera2;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

/**
 * Handles the boolean result of the external capture activity.
 */
public final class CaptureResultHandler implements S6.c_2 {
    public final Context $context;
    public final MutableState $errorState;
    public final MutableState $isCapturing;
    public final String $rootPath;
    public final b7.z $scope;
    public final MutableState $timeState;
    public final MutableState $uriState;
    public final CameraViewModel $viewModel;

    public CaptureResultHandler(b7.z coroutineScope, MutableState uriState, MutableState timeState, CameraViewModel cameraViewModel, String rootPath, Context context, MutableState isCapturing, MutableState errorState) {
        this.$scope = coroutineScope;
        this.$uriState = uriState;
        this.$timeState = timeState;
        this.$viewModel = cameraViewModel;
        this.$rootPath = rootPath;
        this.$context = context;
        this.$isCapturing = isCapturing;
        this.$errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        Uri capturedUri = (Uri) this.$uriState.getValue();
        Long capturedTimestamp = (Long) this.$timeState.getValue();
        // A missing stored timestamp falls back to the current time.
        long capturedTime = capturedTimestamp != null ? capturedTimestamp.longValue() : System.currentTimeMillis();
        // Pending uri and time are cleared on every result, successful or not, so a later result
        // cannot reuse them.
        this.$uriState.setValue(null);
        this.$timeState.setValue(null);
        // CaptureJob is launched only when the result succeeded and a uri had been stored.
        if (success && capturedUri != null) {
            b7.A_2.r(this.$scope, null, 0, new CaptureJob(this.$scope, this.$viewModel, this.$rootPath, this.$context, capturedUri, capturedTime, this.$isCapturing, this.$errorState, null), 3);
        }
        return F6.j.a;
    }
}
