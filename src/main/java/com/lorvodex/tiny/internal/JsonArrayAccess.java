package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class JsonArrayAccess {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {17, 99, 21},
                            key = {97, 22}
                    ),

            params =
                    @Encoded(
                            data = {110, 124, 114, 124, 42, 113, 101, 115, 99, 51, 75, 127, 110, 120, 103, 105},
                            key = {4, 29}
                    ),

            enabled = true
    )
    public static LazyValue<JSONArray> jsonArrayGetterA;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {69, 121, 65},
                            key = {53, 12}
                    ),

            params =
                    @Encoded(
                            data = {-25, 84, -10, 89, -17, 94},
                            key = {-125, 59}
                    ),

            enabled = true
    )
    public static LazyValue<JSONArray> jsonArrayGetterB;

    public static JSONArray getJsonArrayByDouble(Object object, double value) throws Throwable {
        return jsonArrayGetterB.invoke(object, value);
    }

    public static JSONArray getJsonArray(Object object, Object callback) throws Throwable {
        return jsonArrayGetterA.invoke(object, callback);
    }

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = ""
                .getBytes(charset);
        byte[] iv = "".getBytes(charset);
        byte[] out = ByteMixer.instance.mix(key, iv);
        int b1 = out[1] & 0xff;
        out[1] = (byte) (b1 >>> 7 | b1 << 1);
        out[10] = (byte) out[10];
        out[4] = (byte) out[4];
        out[11] -= 90;
        int b3 = out[3] & 0xff;
        out[3] = (byte) (b3 >>> 6 | b3 << 2);
        out[6] ^= 0xffffffbc;
        out[12] += 93;
        out[17] -= 90;
        out[16] ^= 0x5d;
        out[5] ^= 0x5a;
        int b7 = out[7] & 0xff;
        out[7] = (byte) (b7 >>> 4 | b7 << 4);
        out[14] = (byte) out[14];
        int b9 = out[9] & 0xff;
        out[9] = (byte) (b9 >>> 4 | b9 << 4);
        out[0] ^= 0x5d;
        out[15] += 68;
        int b8 = out[8] & 0xff;
        out[8] = (byte) (b8 >>> 6 | b8 << 2);
        out[13] ^= 0xffffffbc;
        int b2 = out[2] & 0xff;
        out[2] = (byte) (b2 >>> 6 | b2 << 2);
        ReflectionInjector.injectStaticFieldsByName(JsonArrayAccess.class, new String(out, StandardCharsets.UTF_8));
    }
}
