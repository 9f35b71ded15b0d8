/*
 * Coroutine body that stores image bytes under a key in the view model's image store and returns
 * whatever save returns. When a bitmap is given and compresses successfully, the bytes are that
 * bitmap as PNG. Otherwise the captured Base64 string is decoded and used instead.
 */
package camera.result;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

public final class SaveImageTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final FoodResultViewModel $store;
    public final String $base64;
    public final String $key;

    public SaveImageTask(Bitmap bitmap, FoodResultViewModel foodResultViewModel, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
        this.$store = foodResultViewModel;
        this.$base64 = str;
        this.$key = str2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveImageTask(this.$bitmap, this.$store, this.$base64, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveImageTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] pngBytes;
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap originalBitmap = this.$bitmap;
        if (originalBitmap != null) {
            FoodResultViewModel foodResultViewModel = this.$store;
            foodResultViewModel.getClass();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // compress returns false on failure; any partial output is then dropped in favour of
            // the Base64 fallback.
            if (originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                pngBytes = outputStream.toByteArray();
            } else {
                pngBytes = null;
            }
            if (pngBytes == null) {
                pngBytes = Base64.getDecoder().decode((this.$base64));
            }
        } else {
            // Without a bitmap, the Base64 text is the only source; a malformed string makes the
            // decoder throw IllegalArgumentException, which fails the coroutine.
            pngBytes = Base64.getDecoder().decode((this.$base64));
        }
        // The key is passed through unchanged, and nothing here checks that it is non-empty.
        return this.$store.getImageStore().save(this.$key, pngBytes);
    }
}
