package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CertificateHolder {
    @EncodedField(
            name = @EncodedBytes(data = {120, 17, 107, 61, 113, 7, 107, 21, 113, 23, 122}, key = {31, 116}),
            extras = @EncodedBytes(data = {-81, -113, -77, -113, -21, -126, -92, -128, -94, -64, -106, -102, -73, -121, -85, -119}, key = {-59, -18}),
            lazy = true
    )
    public static FieldHolder<CertificateFactory> certificateFactoryHandle;

    @EncodedField(
            name = @EncodedBytes(data = {31, -77, 22, -77, 10, -73, 12, -77, 59, -77, 10, -94, 17, -80, 17, -75, 25, -94, 29}, key = {120, -42}),
            extras = @EncodedBytes(data = {57, -53, 37, -53, 125, -61, 60, -124, 26, -60, 35, -33, 39, -7, 39, -40, 54, -53, 62}, key = {83, -86}),
            lazy = true
    )
    public static LazyValue<Certificate> certificateHandle;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 37; i++) {
            bytes[i] ^= 0x77;
        }
        ClassInitializer.injectStaticFieldsByName(CertificateHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
