/*
 * Coroutine body that turns a bitmap into Base64 text. It shrinks the image so its longer side
 * becomes a third of the original, encodes the result as PNG, and returns the standard-alphabet
 * Base64 string. create builds a fresh copy for each run, and invoke starts that copy with the
 * given continuation.
 */
package camera.result;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

public final class ImageEncodeTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FoodResultViewModel $store;
    public final Bitmap $bitmap;

    public ImageEncodeTask(FoodResultViewModel foodResultViewModel, Bitmap bitmap, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$store = foodResultViewModel;
        this.$bitmap = bitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImageEncodeTask(this.$store, this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageEncodeTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows before doing any work if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        Base64.Encoder encoder = Base64.getEncoder();
        Bitmap originalBitmap = this.$bitmap;
        FoodResultViewModel foodResultViewModel = this.$store;
        foodResultViewModel.getClass();
        // Scale down to a third of the longer side (at least 1px) before PNG encoding
        float widthAndHeight = Math.max(originalBitmap.getWidth(), originalBitmap.getHeight());
        float bitmapWidth = widthAndHeight / 3.0f;
        int maxSize = (int) bitmapWidth;
        // Guards very small images: for a 2x1 bitmap, 2/3 gives 0.67, which truncates to 0 and is
        // raised to 1.
        if (maxSize < 1) {
            maxSize = 1;
        }
        Bitmap compressBitmap = originalBitmap;
        // This holds for any bitmap whose longer side is at least 2 px. For example, 3000x2000
        // gives a maxSize of 1000 and a ratio of 1/3, producing a 1000x666 output.
        if (widthAndHeight > maxSize) {
            float ratio = maxSize / widthAndHeight;
            int w = (int) (originalBitmap.getWidth() * ratio);
            if (w < 1) {
                w = 1;
            }
            int h = (int) (originalBitmap.getHeight() * ratio);
            if (h < 1) {
                h = 1;
            }
            compressBitmap = Bitmap.createScaledBitmap(originalBitmap, w, h, true);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        compressBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Only the scaled copy is recycled, so the caller's bitmap stays usable.
        if (compressBitmap != originalBitmap) {
            compressBitmap.recycle();
        }
        byte[] compressedBytes = outputStream.toByteArray();
        String compBase64 = encoder.encodeToString(compressedBytes);
        return compBase64;
    }
}
