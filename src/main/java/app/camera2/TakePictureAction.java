/*
 * Shutter handler for the camera screen, which does nothing unless the UI phase is Idle and the
 * permission state is true. With saveToFile set, it creates a cache file, exposes it through the
 * app's FileProvider and launches the activity contract with that URI. It stores the URI and start
 * time in state for CaptureResultHandler to read back. Otherwise it takes an in-memory picture
 * with CameraX on the main executor, wiring OnImageCapturedHandler for success and
 * CaptureCallbacks mode 0 for errors.
 */
package app.camera2;

import android.content.Context;
import android.net.Uri;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public final class TakePictureAction implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final boolean saveToFile;
    public final ManagedActivityResultLauncher launcher;
    public final State uiState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final CameraViewModel viewModel;
    public final MutableState errorState;
    public final ImageCapture imageCapture;
    public final MutableState hasPermission;
    public final MutableState uriState;
    public final MutableState timeState;

    public TakePictureAction(boolean saveToFile, Context context, ManagedActivityResultLauncher managedActivityResultLauncher, ImageCapture imageCapture, State state, MutableState hasPermission, MutableState uriState, MutableState timeState, kotlinx.coroutines.CoroutineScope coroutineScope, CameraViewModel cameraViewModel, MutableState errorState) {
        this.saveToFile = saveToFile;
        this.context = context;
        this.launcher = managedActivityResultLauncher;
        this.imageCapture = imageCapture;
        this.uiState = state;
        this.hasPermission = hasPermission;
        this.uriState = uriState;
        this.timeState = timeState;
        this.scope = coroutineScope;
        this.viewModel = cameraViewModel;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        int flag = CameraScreenKt.screenFlag;
        if (((CameraUiState) this.uiState.getValue()).getPhase() == CameraPhase.Idle && ((Boolean) this.hasPermission.getValue()).booleanValue()) {
            if (this.saveToFile) {
                // Creates the folder if needed, and an existing folder is fine.
                File captureDir = new File(this.context.getCacheDir(), "camera_capture");
                captureDir.mkdirs();
                // The millisecond timestamp in the name gives each capture its own file name for
                // each millisecond.
                File photoFile = new File(captureDir, "capture_" + System.currentTimeMillis() + ".jpg");
                // The authority is the package name plus .fileprovider. It must match a provider
                // the app declares, or getUriForFile throws IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", photoFile);
                // Both values are set before launch so the result callback can find them.
                this.uriState.setValue(photoUri);
                this.timeState.setValue(Long.valueOf(System.currentTimeMillis()));
                this.launcher.launch(photoUri);
            } else {
                // Taken before the capture starts, and used as the photo date when the image has
                // no EXIF date.
                long timestamp = System.currentTimeMillis();
                this.imageCapture.takePicture(ContextCompat.getMainExecutor(this.context), new CaptureCallback(new OnImageCapturedHandler(this.scope, this.viewModel, timestamp, this.errorState), new CaptureCallbacks(this.viewModel, 0)));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
