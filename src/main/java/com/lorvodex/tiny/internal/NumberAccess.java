package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class NumberAccess {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {5, 39, 24, 31, 13, 37, 25, 44},
                            key = {108, 73}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Integer> integerGetter;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {38, 96, 36, 104, 28, 110, 38, 122, 47},
                            key = {74, 15}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Long> longGetter;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {124, 125, 117, 112, 110, 71, 123, 125, 111, 116},
                            key = {26, 17}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Float> floatGetter;

    public static int getInt(Object number) {
        try {
            return integerGetter.invoke(number);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static long getLong(Object number) throws Throwable {
        return longGetter.invoke(number);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = ""
                .getBytes(charset);
        byte[] iv = "".getBytes(charset);
        byte[] out = ByteMixer.instance.mix(key, iv);
        out[3] ^= 0xffffffb1;
        out[13] -= 54;
        out[2] -= 41;
        out[0] -= 25;
        int b4 = out[4] & 0xff;
        out[4] = (byte) (b4 >>> 3 | b4 << 5);
        out[6] += 79;
        out[8] -= 25;
        int b14 = out[14] & 0xff;
        out[14] = (byte) (b14 >>> 7 | b14 << 1);
        out[15] ^= 0xffffffca;
        out[11] ^= 0xffffffe7;
        int b12 = out[12] & 0xff;
        out[12] = (byte) (b12 >>> 3 | b12 << 5);
        out[7] -= 41;
        out[5] ^= 0x29;
        int b9 = out[9] & 0xff;
        out[9] = (byte) (b9 >>> 4 | b9 << 4);
        out[10] ^= 0xffffffb1;
        out[1] ^= 0xffffffca;
        ReflectionInjector.injectStaticFieldsByName(NumberAccess.class, new String(out, StandardCharsets.UTF_8));
    }
}
