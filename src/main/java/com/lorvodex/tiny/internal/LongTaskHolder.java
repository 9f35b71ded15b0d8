package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LongTaskHolder {
    @MemberRef(name = @EncodedString(data = {14, -3, 41, -26, 8, -5, 20, -11}, key = {122, -110}), params = @EncodedString(data = {88, 55, 90, 63}, key = {52, 88}), enabled = true)
    public static MethodInvoker3<String> a;
    @MemberRef(name = @EncodedString(data = {-119, -99, -97, -73, -124, -127, -123, -128}, key = {-21, -12}), params = @EncodedString(data = {-104, -110, -102, -102}, key = {-12, -3}), enabled = true)
    public static MethodInvoker3<Integer> b;
    @MemberRef(name = @EncodedString(data = {43, 97, 49, 117, 56, 79, 59}, key = {93, 0}), params = @EncodedString(data = {-112, 100, -110, 108}, key = {-4, 11}), enabled = true)
    public static MethodInvoker3<Long> c;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        decoded[12] = (byte) (decoded[12] ^ -101);
        decoded[7] = (byte) (((decoded[7] & 0xff) >>> 7) | ((decoded[7] & 0xff) << 1));
        decoded[1] = (byte) (decoded[1] ^ -57);
        decoded[3] = (byte) (decoded[3] - 57);
        decoded[10] = (byte) (decoded[10] ^ -60);
        decoded[9] = (byte) (decoded[9] + 60);
        decoded[13] = (byte) (((decoded[13] & 0xff) >>> 2) | ((decoded[13] & 0xff) << 6));
        decoded[11] = (byte) (((decoded[11] & 0xff) >>> 4) | ((decoded[11] & 0xff) << 4));
        decoded[8] = (byte) (decoded[8] + 101);
        decoded[2] = (byte) (decoded[2] ^ -104);
        decoded[6] = (byte) (decoded[6] ^ -104);
        decoded[4] = (byte) (((decoded[4] & 0xff) >>> 5) | ((decoded[4] & 0xff) << 3));
        decoded[0] = (byte) (decoded[0] ^ -101);
        decoded[5] = (byte) (decoded[5] - 104);
        ReflectionInjector.injectStaticFieldsByName(LongTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static Long invoke(long value) {
        try {
            return c.invokeOrThrow(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
