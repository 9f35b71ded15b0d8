package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ObfuscatedStringHolder {
    @EncodedField(
            name = @EncodedBytes(data = {-40, -119, -53, -88, -38, -97, -36, -98, -42, -100, -53, -123, -48, -126}, key = {-65, -20}),
            extras = {},
            lazy = true
    )
    public static LazyValue<CharSequence> charSequenceHandle;

    @EncodedField(
            name = @EncodedBytes(data = {76, 72, 95, 104, 89, 95, 68, 95, 104, 66, 79, 72}, key = {43, 45}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Integer> integerHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 31; i++) {
            bytes[i] ^= 0x55;
        }
        ClassInitializer.injectStaticFieldsByName(ObfuscatedStringHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
