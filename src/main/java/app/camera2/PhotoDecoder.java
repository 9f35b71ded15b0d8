/*
 * A coroutine body that decodes captured JPEG bytes into an upright bitmap no larger than 1600
 * pixels on its long edge. It first reads only the image bounds to choose a power-of-two sample
 * size, then decodes with that size in ARGB_8888. It applies the EXIF orientation and finishes
 * with CameraViewModel.downscale to enforce the exact cap. Subsampling first means the
 * full-resolution image is never held in memory.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;

public final class PhotoDecoder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CameraViewModel viewModel;
    public final byte[] bytes;

    public PhotoDecoder(CameraViewModel cameraViewModel, byte[] bytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
        this.bytes = bytes;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new PhotoDecoder(this.viewModel, this.bytes, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PhotoDecoder) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        int flag = CameraViewModel.initialFlag;
        byte[] data = this.bytes;
        BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
        boundsOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight are
        // filled. Both are -1 if the header can't be read.
        BitmapFactory.decodeByteArray(data, 0, data.length, boundsOpts);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        int maxEdge = 1600;
        int current = boundsOpts.outWidth;
        int max = Math.max(current, boundsOpts.outHeight);
        // largest power-of-two sample size that keeps the long edge at 1600 or more
        int sampleSize = 1;
        // Worked through for a 6000-pixel long edge: 6000/2 is 3000, so the loop continues, and
        // 6000/4 is 1500, which is below 1600. The sample size therefore stays 2, giving a decode
        // about 3000 pixels on its long edge.
        if (max > maxEdge && max > 0) {
            while (true) {
                int next = sampleSize * 2;
                if (max / next < maxEdge) {
                    break;
                }
                sampleSize = next;
            }
        }
        opts.inSampleSize = sampleSize;
        byte[] encoded = this.bytes;
        Bitmap bitmap2 = BitmapFactory.decodeByteArray(encoded, 0, encoded.length, opts);
        // Null means the bytes could not be decoded as an image, and this is reported as an
        // exception.
        if (bitmap2 == null) {
            throw new IllegalStateException("Decode bitmap failed");
        }
        Object obj = null;
        Bitmap bitmap = bitmap2;
        try {
            // A parse failure is captured as a Result failure value, which maps the orientation to
            // 1.
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(this.bytes));
            obj = exif.getAttributeInt("Orientation", 1);
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        boolean failed = obj instanceof kotlin.Result.Failure;
        int orientation = ((Number) (failed ? 1 : obj)).intValue();
        Matrix matrix = new Matrix();
        // Orientations 2, 3, 4, 6 and 8 are mirrored or rotated as in ImageEncoder. 5, 7, 1 and
        // any other value skip the transform and go straight to downscale.
        switch (orientation) {
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.postRotate(180.0f);
                break;
            case 4:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 6:
                matrix.postRotate(90.0f);
                break;
            case 8:
                matrix.postRotate(270.0f);
                break;
            case 5:
            case 7:
            default:
                return CameraViewModel.downscale(bitmap);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The decoded bitmap is recycled only if createBitmap produced a new instance.
        if (rotated != bitmap) {
            bitmap.recycle();
            bitmap = rotated;
        }
        return CameraViewModel.downscale(bitmap);
    }
}
