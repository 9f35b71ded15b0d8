package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ByteArrayTaskHolder {
    @MemberRef(name = @EncodedString(data = {-42, -90, -59, -122, -33, -96, -34, -89, -44, -89}, key = {-79, -61}), params = {}, enabled = true)
    public static MethodInvoker2<byte[]> a;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 30; i++) {
            decoded[i] = (byte) (decoded[i] ^ 74);
        }
        ReflectionInjector.injectStaticFieldsByName(ByteArrayTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
