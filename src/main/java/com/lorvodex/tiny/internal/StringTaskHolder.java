package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringTaskHolder {
    @MemberRef(name = @EncodedString(data = {102, 67, 117, 115, 115, 74}, key = {1, 38}), params = {}, enabled = true)
    public static MethodInvoker2<String> a;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 25; i++) {
            decoded[i] = (byte) (decoded[i] ^ 85);
        }
        ReflectionInjector.injectStaticFieldsByName(StringTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
