package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 返回 void 的反射方法句柄。
 */
public class VoidMethodHolder {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-126, 59, -103, 61, -107, 45, -99, 61},
                            key = {-15, 88}
                    ),

            params =
                    {
                            @Encoded(
                                    data = {-97, 64, -125, 64, -37, 84, -127, 72, -103, 15, -95, 72, -104, 68, -121, 117, -108, 82, -98},
                                    key = {-11, 33}
                            ),

                            @Encoded(
                                    data = {45, -124, 47, -116},
                                    key = {65, -21}
                            ),

                            @Encoded(
                                    data = {51, 68, 49, 76},
                                    key = {95, 43}
                            )
                    },
            enabled = true
    )
    public static LazyValue<Void> voidActionA;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {26, 60, 23, 62, 28, 49},
                            key = {121, 93}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Void> voidActionB;

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = "".getBytes(charset);
        byte[] iv = "".getBytes(charset);
        byte[] out = ByteMixer.instance.mix(key, iv);
        out[5] ^= 0xffffffa0;
        int b7 = out[7] & 0xff;
        out[7] = (byte) (b7 >>> 7 | b7 << 1);
        out[4] += 62;
        out[12] += 104;
        int b2 = out[2] & 0xff;
        out[2] = (byte) (b2 >>> 7 | b2 << 1);
        out[13] ^= 0xffffffa0;
        out[14] += 55;
        out[10] -= 96;
        out[6] += 62;
        int b0 = out[0] & 0xff;
        out[0] = (byte) (b0 >>> 3 | b0 << 5);
        out[9] ^= 0xffffffc9;
        int b11 = out[11] & 0xff;
        out[11] = (byte) (b11 >>> 7 | b11 << 1);
        out[3] ^= 0xffffffc9;
        out[1] ^= 0x68;
        out[8] ^= 0xffffffc2;
        ReflectionInjector.injectStaticFieldsByName(VoidMethodHolder.class, new String(out, StandardCharsets.UTF_8));
    }
}
