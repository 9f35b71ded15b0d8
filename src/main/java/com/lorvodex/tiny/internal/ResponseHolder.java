package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;

public class ResponseHolder {
    @EncodedField(
            name = @EncodedBytes(
                    key = {-112, 35},
                    data = {-11, 91, -11, 64, -27, 87, -11}),
            params = {},
            hasParams = true)
    public static MethodInvoker2<Response> responseHolder;

    static {
        // Decode the name of the target class
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] className = StringCipher.instance.decrypt(encoded, key);
        int b3 = className[3] & 0xff;
        className[3] = (byte) (b3 >>> 2 | b3 << 6);
        className[0] -= 54;
        className[11] += 19;
        className[5] -= 25;
        int b7 = className[7] & 0xff;
        className[7] = (byte) (b7 >>> 6 | b7 << 2);
        int b8 = className[8] & 0xff;
        className[8] = (byte) (b8 >>> 5 | b8 << 3);
        className[6] ^= 0xffffffed;
        className[10] -= 76;
        className[4] ^= 0xffffffca;
        className[1] ^= 0x19;
        className[9] ^= 0xffffffb4;
        int b2 = className[2] & 0xff;
        className[2] = (byte) (b2 >>> 3 | b2 << 5);
        ReflectionInjector.injectStaticFieldsByName(ResponseHolder.class, new String(className, StandardCharsets.UTF_8));
    }
}
