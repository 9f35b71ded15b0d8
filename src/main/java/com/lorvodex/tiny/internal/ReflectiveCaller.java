package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ReflectiveCaller {
    @EncodedField(
            name = @EncodedBytes(data = {104, -63, 104}, key = {24, -82}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Object> objectHandleA;

    @EncodedField(
            name = @EncodedBytes(data = {111, -33, 108, -62}, key = {31, -86}),
            extras = @EncodedBytes(data = {-54, 59, -42, 59, -114, 54, -63, 52, -57, 116, -17, 56, -54, 63, -61, 46}, key = {-96, 90}),
            lazy = true
    )
    public static LazyValue<Object> objectHandleB;

    @EncodedField(
            name = @EncodedBytes(data = {-16, 7, -27, 30, -20}, key = {-107, 106}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandle;

    @EncodedField(
            name = @EncodedBytes(data = {30, -20, 11, -30}, key = {110, -119}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Object> objectHandleD;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        int b13 = bytes[13] & 0xff;
        bytes[13] = (byte) (b13 >>> 5 | b13 << 3);
        bytes[2] ^= 3;
        bytes[1] += 120;
        bytes[0] ^= 3;
        bytes[3] ^= 0x42;
        int b6 = bytes[6] & 0xff;
        bytes[6] = (byte) (b6 >>> 3 | b6 << 5);
        bytes[5] ^= 0xffffff88;
        bytes[12] += 120;
        bytes[4] += 64;
        bytes[7] ^= 0x42;
        int b10 = bytes[10] & 0xff;
        bytes[10] = (byte) (b10 >>> 2 | b10 << 6);
        int b8 = bytes[8] & 0xff;
        bytes[8] = (byte) (b8 >>> 4 | b8 << 4);
        bytes[14] += 3;
        bytes[11] -= 66;
        bytes[9] ^= 0x40;
        ClassInitializer.injectStaticFieldsByName(ReflectiveCaller.class, new String(bytes, StandardCharsets.UTF_8));
    }

    public static Object invokeWithArgument(Object object, Object arg) {
        try {
            return objectHandleB.invoke(object, arg);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static boolean testFlag(Object object) {
        try {
            return booleanHandle.invoke(object);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static Object getValue(Object object) {
        try {
            return objectHandleA.invoke(object);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
