package com.lorvodex.tiny.internal;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharBufferHolder {

    @EncodedField(
            name = @EncodedBytes(data = {-110, 47, -124, 45}, key = {-27, 93}),
            extras = @EncodedBytes(data = {-49, 127}, key = {-108, 60}),
            lazy = true
    )
    public static FieldHolder<CharBuffer> charBufferHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        bytes[15] += 96;
        int b4 = bytes[4] & 0xff;
        bytes[4] = (byte) (b4 >>> 3 | b4 << 5);
        int b13 = bytes[13] & 0xff;
        bytes[13] = (byte) (b13 >>> 1 | b13 << 7);
        int b12 = bytes[12] & 0xff;
        bytes[12] = (byte) (b12 >>> 3 | b12 << 5);
        int b5 = bytes[5] & 0xff;
        bytes[5] = (byte) (b5 >>> 6 | b5 << 2);
        bytes[10] ^= 0xfffffffb;
        bytes[9] += 96;
        bytes[6] -= 5;
        bytes[0] -= 53;
        bytes[2] ^= 0xfffffffb;
        int b1 = bytes[1] & 0xff;
        bytes[1] = (byte) (b1 >>> 1 | b1 << 7);
        int b11 = bytes[11] & 0xff;
        bytes[11] = (byte) (b11 >>> 4 | b11 << 4);
        bytes[17] ^= 0xffffffa0;
        bytes[16] -= 91;
        bytes[7] ^= 0xffffffa0;
        bytes[14] ^= 0xffffffcb;
        bytes[8] ^= 0x5b;
        bytes[18] -= 53;
        bytes[3] ^= 0x5b;
        ClassInitializer.injectStaticFieldsByName(CharBufferHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
