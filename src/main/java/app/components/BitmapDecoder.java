/*
 * Turns an image source of several kinds into an Android Bitmap, or null when the type is
 * unsupported or loading fails. decodeBitmap picks a path by runtime type and string prefix. Byte
 * arrays, content URIs and downloaded bytes go through decodeBytes, which downsamples large
 * images, while file paths go to BitmapFactory at full size. The static fields are shared with
 * PaperBitmapJob: memoryCache holds finished results and keyedEntries holds one lock object per
 * cache key, and that class touches both only while holding cacheLock.
 */
package app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;

public final class BitmapDecoder {
    public static final BitmapLruCache memoryCache = new BitmapLruCache(32768);
    public static final Object cacheLock = new Object();
    public static final LinkedHashMap keyedEntries = new LinkedHashMap();

    public static final Bitmap decodeBitmap(Context ctx, Object model) {
        Bitmap bitmap2 = null;
        if (model instanceof Bitmap) {
            return (Bitmap)model;
        }
        if (model instanceof byte[]) {
            return decodeBytes((byte[])model);
        }
        if (model instanceof File) {
            return BitmapFactory.decodeFile(((File)model).getAbsolutePath());
        }
        if (model instanceof Uri) {
            return decodeUri(ctx, (Uri)model);
        }
        if (!(model instanceof String)) {
            return null;
        }
        if (((String) model).startsWith("file://")) {
            return BitmapFactory.decodeFile(kotlin.text.StringsKt.removePrefix((String) model, "file://"));
        }
        if (((String) model).startsWith("content://")) {
            return decodeUri(ctx, Uri.parse((String)model));
        }
        if (!((String) model).startsWith("http://") && !((String) model).startsWith("https://")) {
            File file = new File((String)model);
            if (!file.exists()) {
                file = null;
            }
            if (file != null) {
                bitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            return bitmap2;
        }
        // Remote image: any failure while loading yields null
        Object result;
        try {
            // The connection waits at most 10 s to connect and 15 s on reads. Any Throwable from
            // opening, reading or decoding, errors included, is caught by the outer handler and
            // becomes null.
            URLConnection connection = new URL((String)model).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream stream = connection.getInputStream();
            Throwable failure = null;
            try {
                result = decodeBytes(kotlin.io.ByteStreamsKt.readBytes(stream));
            } catch (Throwable throwable) {
                failure = throwable;
                throw throwable;
            } finally {
                kotlin.io.CloseableKt.closeFinally(stream, failure);
            }
        } catch (Throwable throwable) {
            result = null;
        }
        return (Bitmap) result;
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        int sampleSize = 1;
        BitmapFactory.Options optsBounds = new BitmapFactory.Options();
        optsBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, optsBounds);
        // Downsample large images before decoding the pixels
        int maxDim = Math.max(optsBounds.outWidth, optsBounds.outHeight);
        // The first pass sets only outWidth and outHeight. A 5000x3000 image has 5000 as its
        // longest side, so it gets sample size 4 and about 1250x750 pixels. A 3000x2000 image gets
        // 2 and about 1500x1000. Anything up to 2048 decodes at full size.
        if (maxDim > 4096) {
            sampleSize = 4;
        } else if (maxDim > 2048) {
            sampleSize = 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    public static Bitmap decodeUri(Context ctx, Uri uri) {
        Object result;
        try {
            // If the resolver returns null, or anything throws while opening, reading or decoding,
            // the method returns null instead of propagating.
            InputStream input = ctx.getContentResolver().openInputStream(uri);
            if (input == null) {
                return null;
            }
            Throwable failure = null;
            try {
                result = decodeBytes(kotlin.io.ByteStreamsKt.readBytes(input));
            } catch (Throwable throwable) {
                failure = throwable;
                throw throwable;
            } finally {
                kotlin.io.CloseableKt.closeFinally(input, failure);
            }
        } catch (Throwable throwable) {
            result = null;
        }
        return (Bitmap) result;
    }
}
