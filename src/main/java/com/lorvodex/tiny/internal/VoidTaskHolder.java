package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class VoidTaskHolder {
    @MemberRef(name = @EncodedString(data = {-38, -93, -41, -95, -36, -82}, key = {-71, -62}), params = {}, enabled = true)
    public static MethodInvoker2<Void> a;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 30; i++) {
            decoded[i] = (byte) (decoded[i] ^ 49);
        }
        ReflectionInjector.injectStaticFieldsByName(VoidTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
