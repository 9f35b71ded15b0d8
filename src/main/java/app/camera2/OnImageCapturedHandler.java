package app.camera2;

import androidx.compose.runtime.MutableState;

import app.camera.food.ExifDates;

import java.time.format.DateTimeFormatter;

public final class OnImageCapturedHandler implements S6.c_2 {
    public final b7.z scope;
    public final CameraViewModel viewModel;
    public final long timestamp;
    public final MutableState state;

    public OnImageCapturedHandler(b7.z coroutineScope, CameraViewModel cameraViewModel, long timestamp, MutableState mutableState) {
        this.scope = coroutineScope;
        this.viewModel = cameraViewModel;
        this.timestamp = timestamp;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte[] imageBytes = (byte[]) obj;
        // Caching runs as a separate job; the date lookup and processCapture do not wait for it.
        b7.A_2.r(this.scope, b7.G.b, 0, new ImageCacheEntry(imageBytes, this.state, null), 2);
        DateTimeFormatter formatter = ExifDates.dateTimeFormatter;
        String exifDate = ExifDates.readExifDate(imageBytes);
        String dateText = exifDate;
        // The EXIF date is preferred; otherwise the capture timestamp is formatted instead.
        if (dateText == null) {
            dateText = ExifDates.formatEpochMillis(this.timestamp);
        }
        // Records whether the date came from EXIF or from the fallback.
        H2.t_2.r(new Object[]{exifDate != null ? "exif" : "fallback", dateText});
        this.viewModel.processCapture(dateText, imageBytes);
        return F6.j.a;
    }
}
