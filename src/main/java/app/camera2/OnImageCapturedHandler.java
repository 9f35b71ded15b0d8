/*
 * Success callback for an in-memory capture. It starts ImageCacheEntry on the IO dispatcher with
 * the bytes and the given state. It then works out a date string for the photo, logs which source
 * the date came from, and passes the date and bytes to CameraViewModel.processCapture.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import app.camera.food.ExifDates;

import java.time.format.DateTimeFormatter;

public final class OnImageCapturedHandler implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final CameraViewModel viewModel;
    public final long timestamp;
    public final MutableState state;

    public OnImageCapturedHandler(kotlinx.coroutines.CoroutineScope coroutineScope, CameraViewModel cameraViewModel, long timestamp, MutableState mutableState) {
        this.scope = coroutineScope;
        this.viewModel = cameraViewModel;
        this.timestamp = timestamp;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte[] imageBytes = (byte[]) obj;
        // Runs concurrently with processCapture, and both read the same byte array.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ImageCacheEntry(imageBytes, this.state, null));
        DateTimeFormatter formatter = ExifDates.dateTimeFormatter;
        // The EXIF date is preferred. When it is missing, the timestamp taken in TakePictureAction
        // before the capture started is formatted instead.
        String exifDate = ExifDates.readExifDate(imageBytes);
        String dateText = exifDate;
        if (dateText == null) {
            dateText = ExifDates.formatEpochMillis(this.timestamp);
        }
        app.dispatch2.DispatchAdapter.logDebug(exifDate != null ? "exif" : "fallback", dateText);
        this.viewModel.processCapture(dateText, imageBytes);
        return kotlin.Unit.INSTANCE;
    }
}
