package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ObjectTaskHolder {
    @MemberRef(name = @EncodedString(data = {31, -122, 12}, key = {120, -29}), params = {}, enabled = true)
    public static MethodInvoker2<Object> a;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 23; i++) {
            decoded[i] = (byte) (decoded[i] ^ 69);
        }
        ReflectionInjector.injectStaticFieldsByName(ObjectTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static Object invoke(Object obj) {
        try {
            return a.invoke(obj);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
