package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LongHandles {
    @Encoded(target = @EncodedText(data = {-17, -104, -2, -119, -18, -115}, key = {-102, -24}), parameterTypes = {
            @EncodedText(data = {-123, 41}, key = {-34, 107}),
            @EncodedText(data = {-79, 23, -84}, key = {-40, 121}),
            @EncodedText(data = {34, 121, 63}, key = {75, 23})}, required = true)
    public static MethodInvoker2<Void> voidHandleFirst;

    @Encoded(target = @EncodedText(data = {46, 89, 47, 89, 40}, key = {92, 60}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Void> voidHandleSecond;

    @Encoded(target = @EncodedText(data = {-59, 17, -42, 34, -61, 24, -41, 17}, key = {-94, 116}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Long> longHandle;

    static {
        {
            // Decodes the class descriptor and injects the annotated static handles.
            byte[] decoded = ByteArrayDecoder.decoder.decode("".getBytes((Charset) StandardCharsets.ISO_8859_1), "".getBytes((Charset) StandardCharsets.ISO_8859_1));

            for (int index = 0; index < 22; ++index) {
                decoded[index] = (byte) (decoded[index] ^ 72);
            }

            ReflectionInjector.injectStaticFieldsByName(LongHandles.class, new String(decoded, (Charset) StandardCharsets.UTF_8));
        }

    }
}
