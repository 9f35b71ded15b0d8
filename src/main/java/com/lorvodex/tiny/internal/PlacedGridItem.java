package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PlacedGridItem {
    @EncodedField(
            name = @EncodedBytes(data = {49, 68, 47, 66, 35}, key = {70, 54}),
            extras = {
                    @EncodedBytes(data = {-98, -77}, key = {-59, -15}),
                    @EncodedBytes(data = {94, 17, 67}, key = {55, 127}),
                    @EncodedBytes(data = {-61, 79, -34}, key = {-86, 33})
            },
            lazy = true
    )
    public static LazyValue<Void> voidHandleA;

    @EncodedField(
            name = @EncodedBytes(data = {-31, 122, -1, 124, -13, 65, -8, 124}, key = {-106, 8}),
            extras = @EncodedBytes(data = {-77, -56, -82}, key = {-38, -90}),
            lazy = true
    )
    public static LazyValue<Void> voidHandleB;

    @EncodedField(
            name = @EncodedBytes(data = {-121, -22, -103, -20, -107}, key = {-16, -104}),
            extras = @EncodedBytes(data = {-73, 97}, key = {-20, 35}),
            lazy = true
    )
    public static LazyValue<Void> voidHandleC;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        int b5 = bytes[5] & 0xff;
        bytes[5] = (byte) (b5 >>> 5 | b5 << 3);
        bytes[15] ^= 0x66;
        bytes[7] += 13;
        bytes[14] -= 63;
        bytes[1] -= 63;
        bytes[10] -= 102;
        int b12 = bytes[12] & 0xff;
        bytes[12] = (byte) (b12 >>> 1 | b12 << 7);
        bytes[9] ^= 0xffffffe8;
        int b17 = bytes[17] & 0xff;
        bytes[17] = (byte) (b17 >>> 4 | b17 << 4);
        int b0 = bytes[0] & 0xff;
        bytes[0] = (byte) (b0 >>> 7 | b0 << 1);
        bytes[2] ^= 0xffffffc1;
        bytes[4] ^= 0xd;
        int b11 = bytes[11] & 0xff;
        bytes[11] = (byte) (b11 >>> 4 | b11 << 4);
        bytes[13] ^= 0xd;
        bytes[3] -= 102;
        bytes[6] ^= 0xffffffe8;
        int b8 = bytes[8] & 0xff;
        bytes[8] = (byte) (b8 >>> 7 | b8 << 1);
        bytes[16] += 24;
        ClassInitializer.injectStaticFieldsByName(PlacedGridItem.class, new String(bytes, StandardCharsets.UTF_8));
    }

    public static void invokeWithInt(Object object, int status) throws Throwable {
        voidHandleB.invoke(object, status);
    }

    public static void invokeWithBuffer(Object object, byte[] buffer, int offset, int length) {
        try {
            voidHandleA.invoke(object, buffer, offset, length);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
