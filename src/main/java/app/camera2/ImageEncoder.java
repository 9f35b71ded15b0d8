/*
 * A coroutine body that turns captured JPEG bytes into two Base64 strings returned as a Pair: the
 * full upright image, and a copy whose long edge is at most 1000 pixels. It decodes the bytes,
 * reads the EXIF orientation from the same bytes and rotates or mirrors the bitmap to match. It
 * then compresses each version and encodes it without line breaks. Every bitmap it creates is
 * recycled before it returns, so only the strings outlive the call.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class ImageEncoder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final byte[] bytes;

    public ImageEncoder(byte[] bytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bytes = bytes;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ImageEncoder(this.bytes, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ImageEncoder) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        byte[] data = this.bytes;
        // A null result means the bytes could not be decoded as an image. It is turned into an
        // exception, so the caller sees a failure rather than a null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalStateException("Decode bitmap failed");
        }
        int orientation = 1;
        try {
            // Orientation stays 1 both when the tag is absent and when the EXIF block can't be
            // parsed.
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
            orientation = exif.getAttributeInt("Orientation", 1);
        } catch (Throwable e) {
            // unreadable EXIF keeps the normal orientation
        }
        Matrix matrix = new Matrix();
        boolean transform = true;
        // 2 and 4 mirror horizontally and vertically, and 3, 6 and 8 rotate by 180, 90 and 270
        // degrees. 1, 5, 7 and unknown values leave the bitmap as decoded.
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
            default:
                transform = false;
                break;
        }
        if (transform) {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same instance, so the original is recycled only when
            // a distinct copy was made.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // full-size JPEG at quality 40, then a copy capped at 1000px at quality 80
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
        // Flag 2 is NO_WRAP, so the encoded string contains no newline characters.
        String base64 = Base64.encodeToString(out.toByteArray(), 2);
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled;
        // For example, a 4000x3000 image gives scale 0.25 and a 1000x750 copy. Each side is
        // floored at 1.
        if (max <= 1000) {
            scaled = bitmap;
        } else {
            float scale = (float) 1000 / max;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max((int) (((float) bitmap.getWidth()) * scale), 1), Math.max((int) (((float) bitmap.getHeight()) * scale), 1), true);
        }
        ByteArrayOutputStream out1 = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out1);
        String base64Small = Base64.encodeToString(out1.toByteArray(), 2);
        // Recycles the small copy only if it is a separate bitmap, then always recycles the
        // upright bitmap.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
        return new kotlin.Pair(base64, base64Small);
    }
}
