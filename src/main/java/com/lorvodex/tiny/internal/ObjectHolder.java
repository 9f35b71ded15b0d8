package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ObjectHolder {
    public static FieldHolder<Object> objectHandle;

    static {
        // Unscramble the descriptor, then bind the fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 44; i++) {
            bytes[i] ^= 0x38;
        }
        ClassInitializer.injectStaticFieldsByName(ObjectHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
