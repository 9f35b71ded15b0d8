package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 专为迭代器对象提供的方法。
 */
public class IteratorAccess {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-115, 92, -106, 115, -128, 69, -111},
                            key = {-27, 61}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Boolean> hasNextHandle;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-12, -28, -30, -11},
                            key = {-102, -127}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Object> nextHandle;

    /**
     * 判断给定的迭代器对象是否包含下一个项。
     *
     * @param iterator 迭代器对象。
     * @return 是否包含下一项。
     */
    public static boolean hasNext(Object iterator) {
        try {
            return hasNextHandle.invoke(iterator).booleanValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * 获取给定迭代器对象的下一个项。
     *
     * @param iterator 迭代器对象。
     * @return 返回的下一个项。
     */
    public static Object next(Object iterator) {
        try {
            return nextHandle.invoke(iterator);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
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
        out[1] ^= 0x49;
        out[0] ^= 0x77;
        out[13] ^= 0x33;
        out[14] += 51;
        out[16] -= 73;
        out[10] ^= 0x49;
        int b11 = out[11] & 0xff;
        out[11] = (byte) (b11 >>> 6 | b11 << 2);
        int b4 = out[4] & 0xff;
        out[4] = (byte) (b4 >>> 4 | b4 << 4);
        out[9] ^= 0x25;
        int b6 = out[6] & 0xff;
        out[6] = (byte) (b6 >>> 4 | b6 << 4);
        out[12] -= 37;
        out[17] += 51;
        out[2] ^= 0x77;
        int b7 = out[7] & 0xff;
        out[7] = (byte) (b7 >>> 4 | b7 << 4);
        out[3] -= 37;
        int b5 = out[5] & 0xff;
        out[5] = (byte) (b5 >>> 3 | b5 << 5);
        out[8] += 119;
        int b15 = out[15] & 0xff;
        out[15] = (byte) (b15 >>> 6 | b15 << 2);
        ReflectionInjector.injectStaticFieldsByName(IteratorAccess.class, new String(out, StandardCharsets.UTF_8));
    }
}
