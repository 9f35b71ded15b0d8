/*
 * Loads one bitmap synchronously from a source of several types, fits it to the requested size,
 * optionally pads it and adds an outline. The type of source picks the decoder. The result then
 * goes through AsyncImageKt.resizeBitmap, an optional transparent border, and
 * AsyncImageKt.applyOutline. A Throwable raised during the load is caught, logged with the cache
 * key and stroke, and turned into a null result instead of propagating.
 */
package app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoader implements Function0 {
    /**
     * Handled types are Bitmap, byte[], File, Uri and String; any other type, or null, yields
     * null.
     */
    public final Object source;
    public final int width;
    public final int height;
    public final Context context;
    public final int padding;
    public final float stroke;
    public final Integer outlineColor;
    /**
     * Appears only in the failure log message.
     */
    public final String cacheKey;

    public BitmapLoader(CoroutineScope coroutineScope, Object obj, int i, int i2, Context context, int i3, float f, Integer num, String str) {
        this.source = obj;
        this.width = i;
        this.height = i2;
        this.context = context;
        this.padding = i3;
        this.stroke = f;
        this.outlineColor = num;
        this.cacheKey = str;
    }

    @Override
    public final Object invoke() {
        Object bitmap;
        Object source = this.source;
        float stroke = this.stroke;
        Integer outlineColor = this.outlineColor;
        Object obj = null;
        try {
            int i = this.width;
            int i2 = this.height;
            Bitmap decoded;
            if (source instanceof Bitmap) {
                // A recycled bitmap cannot be drawn, so it counts as no result rather than being
                // reused.
                if (((Bitmap) source).isRecycled()) {
                    decoded = null;
                } else {
                    decoded = (Bitmap) source;
                }
            } else {
                Context context = this.context;
                if (source instanceof byte[]) {
                    // Only the byte-array path receives the target size at decode time; every path
                    // is resized afterwards.
                    decoded = AsyncImageKt.decodeSampledBitmap((byte[]) source, i, i2);
                } else if (source instanceof File) {
                    decoded = BitmapFactory.decodeFile(((File) source).getAbsolutePath());
                } else if (source instanceof Uri) {
                    decoded = AsyncImageKt.loadUriBitmap(context, (Uri) source);
                } else if (source instanceof String) {
                    // Whitespace around the string is trimmed before it is resolved.
                    decoded = AsyncImageKt.loadBitmap(context, StringsKt.trim((String) source).toString());
                } else {
                    decoded = null;
                }
            }
            if (decoded != null) {
                Bitmap resized = AsyncImageKt.resizeBitmap(i, i2, decoded);
                // Negative padding is clamped to 0, and a padding of 0 skips the border step.
                int coerceAtLeast = this.padding;
                if (coerceAtLeast < 0) {
                    coerceAtLeast = 0;
                }
                if (coerceAtLeast != 0) {
                    // Surround the bitmap with a transparent border of the padding size.
                    Bitmap.Config config = resized.getConfig();
                    Bitmap.Config config2 = Bitmap.Config.ARGB_8888;
                    if (config != config2) {
                        // Sources in another config are copied to ARGB_8888 to match the bordered
                        // bitmap.
                        resized = resized.copy(config2, false);
                    }
                    // Each side grows by the padding. For example, a 100x80 bitmap with padding 4
                    // becomes 108x88, with the image drawn at (4, 4).
                    Bitmap createBitmap = Bitmap.createBitmap(resized.getWidth() + (coerceAtLeast * 2), resized.getHeight() + (coerceAtLeast * 2), config2);
                    new Canvas(createBitmap).drawBitmap(resized, (float) coerceAtLeast, (float) coerceAtLeast, null);
                    resized = createBitmap;
                }
                if (resized != null) {
                    bitmap = AsyncImageKt.applyOutline(resized, stroke, outlineColor);
                } else {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }
        } catch (Throwable th) {
            // The Throwable is kept in the same variable as the result. It is split out below into
            // a log entry and a null return.
            bitmap = th;
        }
        Throwable th2 = bitmap instanceof Throwable ? (Throwable) bitmap : null;
        if (th2 != null) {
            StringBuilder stringBuilder = new StringBuilder("compose bitmap load failed key=");
            stringBuilder.append(this.cacheKey);
            stringBuilder.append(" stroke=");
            stringBuilder.append(stroke);
            Log.w("AsyncImage", stringBuilder.toString(), th2);
        }
        if (!(bitmap instanceof Throwable)) {
            obj = bitmap;
        }
        return (Bitmap) obj;
    }
}
