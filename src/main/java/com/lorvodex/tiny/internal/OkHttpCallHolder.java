package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

public class OkHttpCallHolder {
    @EncodedField(
            name = @EncodedBytes(
                    key = {90, 10},
                    data = {52, 111, 45, 73, 59, 102, 54}),
            params = {
                    @EncodedBytes(key = {18, 3}, data = {125, 104, 122, 119, 102, 115, 33, 45, 64, 102, 99, 118, 119, 112, 102}),
            },
            hasParams = true)
    public static MethodInvoker2<Call> callHolder;

    static {
        // Decode the name of the target class
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] className = StringCipher.instance.decrypt(encoded, key);
        int b10 = className[10] & 0xff;
        className[10] = (byte) (b10 >>> 7 | b10 << 1);
        className[12] ^= 0x47;
        className[16] += 71;
        className[19] -= 21;
        className[11] ^= 0x7d;
        int b5 = className[5] & 0xff;
        className[5] = (byte) (b5 >>> 7 | b5 << 1);
        int b4 = className[4] & 0xff;
        className[4] = (byte) (b4 >>> 5 | b4 << 3);
        className[15] -= 63;
        className[14] ^= 0x3f;
        className[1] ^= 0x15;
        className[17] ^= 0x3f;
        className[13] += 125;
        className[7] += 71;
        className[9] ^= 0x7d;
        className[18] ^= 0x15;
        int b2 = className[2] & 0xff;
        className[2] = (byte) (b2 >>> 1 | b2 << 7);
        className[3] ^= 0x47;
        int b6 = className[6] & 0xff;
        className[6] = (byte) (b6 >>> 1 | b6 << 7);
        int b0 = className[0] & 0xff;
        className[0] = (byte) (b0 >>> 1 | b0 << 7);
        className[8] -= 63;
        ReflectionInjector.injectStaticFieldsByName(OkHttpCallHolder.class, new String(className, StandardCharsets.UTF_8));
    }
}
