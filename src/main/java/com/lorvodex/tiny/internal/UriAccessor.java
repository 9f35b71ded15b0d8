package com.lorvodex.tiny.internal;

import android.net.Uri;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UriAccessor {
    @EncodedField(
            name = @EncodedBytes(data = {36, -23, 55, -39, 49, -32}, key = {67, -116}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Uri> uriHandle;

    @EncodedField(
            name = @EncodedBytes(data = {-30, -111, -7, -73, -17, -125, -2, -123, -8, -107}, key = {-118, -16}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandleB;

    @EncodedField(
            name = @EncodedBytes(data = {-121, -88, -68, -66, -118, -78, -100, -66, -115, -81}, key = {-18, -37}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandle;

    @EncodedField(
            name = @EncodedBytes(data = {-87, 97, -122, 125, -78, 95, -95, 123, -82, 84, -78, 115, -83, 119}, key = {-64, 18}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandleD;

    @EncodedField(
            name = @EncodedBytes(data = {-107, 34, -122, 10, -105, 51, -102, 40, -106}, key = {-14, 71}),
            extras = {},
            lazy = true
    )
    public static LazyValue<String> stringHandle;

    @EncodedField(
            name = @EncodedBytes(data = {74, -97, 89, -88, 72, -117, 88, -97, 94, -114, 101, -97, 76, -98, 72, -120, 94}, key = {45, -6}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Map> mapHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 33; i++) {
            bytes[i] ^= 0x35;
        }
        ClassInitializer.injectStaticFieldsByName(UriAccessor.class, new String(bytes, StandardCharsets.UTF_8));
    }

    public static Uri getUri(Object object) {
        try {
            return UriAccessor.uriHandle.invoke(object);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
