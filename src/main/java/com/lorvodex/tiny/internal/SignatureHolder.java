package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Signature;

public class SignatureHolder {
    @EncodedField(
            name = @EncodedBytes(
                    key = {82, -118},
                    data = {39, -6, 54, -21, 38, -17}),
            params = {
                    @EncodedBytes(key = {-107, 102}, data = {-50, 36}),
            },
            hasParams = true)
    public static MethodInvoker2<Void> voidHolder;
    @EncodedField(
            name = @EncodedBytes(
                    key = {40, 73},
                    data = {65, 39, 65, 61, 123, 32, 79, 39}),
            params = @EncodedBytes(
                    key = {99, 32},
                    data = {9, 65, 21, 65, 77, 83, 6, 67, 22, 82, 10, 84, 26, 14, 51, 82, 10, 86, 2, 84, 6, 107, 6, 89}),
            hasParams = true)
    public static MethodInvoker2<Void> voidHolder2;
    @EncodedField(
            name = @EncodedBytes(
                    key = {-20, -87},
                    data = {-117, -52, -104, -32, -126, -38, -104, -56, -126, -54, -119}),
            params = @EncodedBytes(
                    key = {6, 86},
                    data = {108, 55, 112, 55, 40, 58, 103, 56, 97, 120, 85, 34, 116, 63, 104, 49}),
            hasParams = true)
    public static MethodInvoker3<Signature> verifierHolder;
    @EncodedField(
            name = @EncodedBytes(
                    key = {-72, -65},
                    data = {-33, -38, -52, -10, -42, -52, -52, -34, -42, -36, -35}),
            params = {
                    @EncodedBytes(key = {-50, 51}, data = {-92, 82, -72, 82, -32, 95, -81, 93, -87, 29, -99, 71, -68, 90, -96, 84}),
                    @EncodedBytes(key = {109, -9}, data = {7, -106, 27, -106, 67, -124, 8, -108, 24, -123, 4, -125, 20, -39, 61, -123, 2, -127, 4, -109, 8, -123}),
            },
            hasParams = true)
    public static MethodInvoker3<Signature> signerHolder;
    @EncodedField(
            name = @EncodedBytes(
                    key = {-30, -47},
                    data = {-111, -72, -123, -65}),
            params = {},
            hasParams = true)
    public static MethodInvoker2<byte[]> bytesHolder;

    static {
        // Decode the name of the target class
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] encoded = ""
                .getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] className = StringCipher.instance.decrypt(encoded, key);
        for (int i = 0; i < 23; i++) {
            className[i] ^= 0x5d;
        }
        ReflectionInjector.injectStaticFieldsByName(SignatureHolder.class, new String(className, StandardCharsets.UTF_8));
    }
}
