package com.lorvodex.tiny.internal;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class InputStreamHolder {
    @EncodedField(
            name = @EncodedBytes(data = {-95, -109, -85, -115}, key = {-50, -29}),
            extras = @EncodedBytes(data = {-63, 89, -35, 89, -123, 84, -54, 86, -52, 22, -8, 76, -39, 81, -59, 95}, key = {-85, 56}),
            lazy = true
    )
    public static LazyValue<InputStream> inputStreamHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 32; i++) {
            bytes[i] ^= 0x4c;
        }
        ClassInitializer.injectStaticFieldsByName(InputStreamHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
