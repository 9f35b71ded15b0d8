package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ReflectMemberHolder {
    @EncodedField(
            name = @EncodedBytes(data = {-78, 114, -76, 97, -91, 101, -105, 114, -66, 109, -127, 97, -93, 99, -76, 108}, key = {-47, 0}),
            extras = @EncodedBytes(data = {110, 31, 107, 3, 96, 24, 107, 95, 96, 2, 33, 33, 110, 3, 108, 20, 99}, key = {15, 113}),
            lazy = true
    )
    public static LazyValue<Object> memberHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 29; i++) {
            bytes[i] ^= 0x69;
        }
        ClassInitializer.injectStaticFieldsByName(ReflectMemberHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
