package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PrimitiveTaskHolder {
    @MemberRef(name = @EncodedString(data = {-30, -53, -7, -63, -37, -53, -55, -51, -3, -41, -5}, key = {-113, -92}), params = {}, enabled = true)
    public static MethodInvoker2<Boolean> a;
    @MemberRef(name = @EncodedString(data = {36, 70, 55, 111, 44, 77, 36}, key = {67, 35}), params = @EncodedString(data = {-40, -121, -59}, key = {-79, -23}), enabled = true)
    public static MethodInvoker2<Long> b;
    @MemberRef(name = @EncodedString(data = {-75, -118, -90, -84, -67, -125, -89, -126, -68, -90, -68, -117, -73, -105}, key = {-46, -17}), params = @EncodedString(data = {-8, 120, -28, 120, -68, 117, -13, 119, -11, 55, -63, 109, -32, 112, -4, 126}, key = {-110, 25}), enabled = true)
    public static MethodInvoker2<Integer> c;
    @MemberRef(name = @EncodedString(data = {125, 122, 110, 76, 110, 109, 115, 113, 125}, key = {26, 31}), params = @EncodedString(data = {-94, 12, -65}, key = {-53, 98}), enabled = true)
    public static MethodInvoker2<String> d;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 23; i++) {
            decoded[i] = (byte) (decoded[i] ^ 108);
        }
        ReflectionInjector.injectStaticFieldsByName(PrimitiveTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
