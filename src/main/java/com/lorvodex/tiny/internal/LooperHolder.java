package com.lorvodex.tiny.internal;

import android.os.Looper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LooperHolder {

    @EncodedField(
            name = @EncodedBytes(data = {40, -35, 59, -11, 46, -47, 33, -12, 32, -41, 63, -35, 61}, key = {79, -72}),
            extras = {},
            lazy = true
    )
    public static FieldHolder<Looper> mainLooperHandle;

    @EncodedField(
            name = @EncodedBytes(data = {-98, 2, -65, 20, -100, 11, -106, 9}, key = {-13, 123}),
            extras = {},
            lazy = true
    )
    public static FieldHolder<Looper> looperHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        bytes[12] += 29;
        bytes[4] ^= 0xffffffe3;
        bytes[10] ^= 0xfffffffa;
        bytes[5] += 93;
        int b6 = bytes[6] & 0xff;
        bytes[6] = (byte) (b6 >>> 3 | b6 << 5);
        bytes[9] ^= 0x5d;
        bytes[11] += 115;
        bytes[7] ^= 0x73;
        int b1 = bytes[1] & 0xff;
        bytes[1] = (byte) (b1 >>> 7 | b1 << 1);
        bytes[13] += 115;
        bytes[0] ^= 0xfffffffa;
        int b15 = bytes[15] & 0xff;
        bytes[15] = (byte) (b15 >>> 7 | b15 << 1);
        int b2 = bytes[2] & 0xff;
        bytes[2] = (byte) (b2 >>> 2 | b2 << 6);
        int b3 = bytes[3] & 0xff;
        bytes[3] = (byte) (b3 >>> 4 | b3 << 4);
        bytes[14] += 29;
        bytes[16] += 6;
        bytes[8] ^= 0x5d;
        ClassInitializer.injectStaticFieldsByName(LooperHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }

    public static Looper getLooper() {
        try {
            return LooperHolder.mainLooperHandle.invokeOrThrow();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
