package com.lorvodex.tiny.internal;

import android.os.Parcel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ParcelTaskHolder {
    @MemberRef(name = @EncodedString(data = {85, -75, 68, -87, 68, -68, 66}, key = {39, -48}), params = {}, enabled = true)
    public static MethodInvoker2<Void> a;
    @MemberRef(name = @EncodedString(data = {-47, -116, -49, -118, -61, -83, -46, -116, -55, -112, -63, -68, -49, -112, -62, -101, -44}, key = {-90, -2}), params = @EncodedString(data = {89, 69, 92, 89, 87, 66, 92, 5, 87, 88, 22, 98, 122, 66, 86, 79, 93, 89}, key = {56, 43}), enabled = true)
    public static MethodInvoker2<Void> b;
    @MemberRef(name = @EncodedString(data = {72, -49, 86, -55, 90, -12, 81, -55, 90, -49, 89, -36, 92, -40, 107, -46, 84, -40, 81}, key = {63, -67}), params = @EncodedString(data = {76, -64, 80, -64, 8, -51, 71, -49, 65, -113, 117, -43, 84, -56, 72, -58}, key = {38, -95}), enabled = true)
    public static MethodInvoker2<Void> c;
    @MemberRef(name = @EncodedString(data = {-110, 64, -116, 70, -128, 123, -117, 70}, key = {-27, 50}), params = @EncodedString(data = {-47, -21, -52}, key = {-72, -123}), enabled = true)
    public static MethodInvoker2<Void> d;
    @MemberRef(name = @EncodedString(data = {15, 126, 12, 127, 24, 115, 15, 89, 4, 100, 15, 98, 12, 113, 9, 117}, key = {106, 16}), params = @EncodedString(data = {27, -65, 7, -65, 95, -78, 16, -80, 22, -16, 34, -86, 3, -73, 31, -71}, key = {113, -34}), enabled = true)
    public static MethodInvoker2<Void> e;
    @MemberRef(name = @EncodedString(data = {123, -65, 104, -66, 64, -76, 125}, key = {9, -38}), params = {}, enabled = true)
    public static MethodInvoker2<Integer> f;
    @MemberRef(name = @EncodedString(data = {-109, 17, -115, 23, -127, 45, -117, 38, -100, 0, -127, 19, -112, 10, -117, 13}, key = {-28, 99}), params = {}, enabled = true)
    public static MethodInvoker2<Void> g;
    @MemberRef(name = @EncodedString(data = {26, -114, 1, -115, 28, -126}, key = {117, -20}), params = {}, enabled = true)
    public static MethodInvoker3<Parcel> h;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        decoded[6] = (byte) (decoded[6] - 23);
        decoded[0] = (byte) (decoded[0] ^ 58);
        decoded[2] = (byte) (decoded[2] - 58);
        decoded[7] = (byte) (decoded[7] ^ -102);
        decoded[14] = (byte) (decoded[14] ^ -89);
        decoded[16] = (byte) (((decoded[16] & 0xff) >>> 6) | ((decoded[16] & 0xff) << 2));
        decoded[3] = (byte) (decoded[3] ^ -23);
        decoded[13] = (byte) (decoded[13] - 102);
        decoded[1] = (byte) (decoded[1] ^ -89);
        decoded[10] = (byte) (decoded[10] - 23);
        decoded[15] = (byte) (((decoded[15] & 0xff) >>> 4) | ((decoded[15] & 0xff) << 4));
        decoded[4] = (byte) (decoded[4] - 58);
        decoded[8] = (byte) (decoded[8] ^ -102);
        decoded[9] = (byte) (((decoded[9] & 0xff) >>> 3) | ((decoded[9] & 0xff) << 5));
        decoded[12] = (byte) (decoded[12] + 89);
        decoded[5] = (byte) (((decoded[5] & 0xff) >>> 6) | ((decoded[5] & 0xff) << 2));
        decoded[11] = (byte) (((decoded[11] & 0xff) >>> 6) | ((decoded[11] & 0xff) << 2));
        ReflectionInjector.injectStaticFieldsByName(ParcelTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static void invoke(Object obj) throws Throwable {
        a.invoke(obj);
    }
}
