/*
 * Result callback for the take-picture activity contract. It receives the success flag, reads the
 * pending photo URI and start time held in Compose state, and clears both. On success it launches
 * CaptureJob in the given scope to process the file. Both states are cleared before success is
 * checked, so a cancelled or failed capture leaves nothing pending for the next attempt.
 */
package app.camera2;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

public final class CaptureResultHandler implements kotlin.jvm.functions.Function1 {
    public final Context $context;
    public final MutableState $errorState;
    public final MutableState $isCapturing;
    public final String $rootPath;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState $timeState;
    public final MutableState $uriState;
    public final CameraViewModel $viewModel;

    public CaptureResultHandler(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState uriState, MutableState timeState, CameraViewModel cameraViewModel, String rootPath, Context context, MutableState isCapturing, MutableState errorState) {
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
        // Falls back to the current time if no start time was stored.
        long capturedTime = capturedTimestamp != null ? capturedTimestamp.longValue() : System.currentTimeMillis();
        this.$uriState.setValue(null);
        this.$timeState.setValue(null);
        // With no stored URI, nothing is launched even if the camera reported success.
        if (success && capturedUri != null) {
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CaptureJob(this.$scope, this.$viewModel, this.$rootPath, this.$context, capturedUri, capturedTime, this.$isCapturing, this.$errorState, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
