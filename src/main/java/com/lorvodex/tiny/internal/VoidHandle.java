package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class VoidHandle {
    @Encoded(target = @EncodedText(data = {96, 62, 108, 33, 102}, key = {3, 82}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Void> voidHandle;

    static {
        // Decodes the class descriptor and injects the annotated static handles.
        byte[] decoded = ByteArrayDecoder.decoder.decode(("").getBytes(StandardCharsets.ISO_8859_1), ("").getBytes(StandardCharsets.ISO_8859_1));
        for (int index = 0; index < 23; ++index) {
            decoded[index] = (byte) (decoded[index] ^ 0x39);
        }
        ReflectionInjector.injectStaticFieldsByName(VoidHandle.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
