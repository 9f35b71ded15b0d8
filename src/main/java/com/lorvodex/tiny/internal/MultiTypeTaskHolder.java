package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MultiTypeTaskHolder {
    @MemberRef(name = @EncodedString(data = {49, 25, 48, 2}, key = {66, 118}), params = @EncodedString(data = {122, -83, 75, -128, 87, -128, 15, -115, 64, -113, 70, -49, 110, -125, 75, -124, 66, -107, 26}, key = {33, -31}), enabled = true)
    public static MethodInvoker3<Void> a;
    @MemberRef(name = @EncodedString(data = {62, 85, 52, 80}, key = {88, 60}), params = {@EncodedString(data = {111, -30}, key = {52, -96}),
            @EncodedString(data = {106, -39, 124, -59}, key = {8, -96})}, enabled = true)
    public static MethodInvoker3<Void> b;
    @MemberRef(name = @EncodedString(data = {76, -44, 77, -49}, key = {63, -69}), params = {@EncodedString(data = {-104, -70, -87, -105, -75, -105, -19, -102, -94, -104, -92, -40, -116, -108, -87, -109, -96, -126, -8}, key = {-61, -10}),
            @EncodedString(data = {55, -27, 43, -27, 115, -15, 41, -19, 49, -86, 30, -21, 48, -12, 60, -10, 60, -16, 50, -10}, key = {93, -124})}, enabled = true)
    public static MethodInvoker3<Void> c;
    @MemberRef(name = @EncodedString(data = {105, 65, 78, 90, 111, 71, 115, 73}, key = {29, 46}), params = @EncodedString(data = {-27, 6}, key = {-66, 79}), enabled = true)
    public static MethodInvoker3<String> d;
    @MemberRef(name = @EncodedString(data = {-62, -92, -47, -78, -18, -83}, key = {-95, -53}), params = {@EncodedString(data = {-66, -50}, key = {-27, -120}),
            @EncodedString(data = {63, -96, 34}, key = {86, -50})}, enabled = true)
    public static MethodInvoker3<float[]> e;
    @MemberRef(name = @EncodedString(data = {60, 18, 27, 9, 58, 20, 38, 26}, key = {72, 125}), params = @EncodedString(data = {-30, -119, -45, -92, -49, -92, -105, -87, -40, -85, -34, -21, -10, -89, -45, -96, -38, -79, -126}, key = {-71, -59}), enabled = true)
    public static MethodInvoker3<String> f;
    @MemberRef(name = @EncodedString(data = {-49, 106, -33, 122, -58, 104}, key = {-86, 27}), params = {@EncodedString(data = {-5, -79}, key = {-96, -13}),
            @EncodedString(data = {-115, 32}, key = {-42, 98})}, enabled = true)
    public static MethodInvoker3<Boolean> g;
    @MemberRef(name = @EncodedString(data = {-68, -117, -101, -112, -70, -115, -90, -125}, key = {-56, -28}), params = @EncodedString(data = {-61, -77}, key = {-104, -11}), enabled = true)
    public static MethodInvoker3<String> h;
    @MemberRef(name = @EncodedString(data = {105, 98, 78, 121, 111, 100, 115, 106}, key = {29, 13}), params = @EncodedString(data = {28, 19}, key = {71, 89}), enabled = true)
    public static MethodInvoker3<String> i;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        decoded[11] = (byte) (decoded[11] - 66);
        decoded[1] = (byte) (decoded[1] ^ -66);
        decoded[7] = (byte) (decoded[7] + 36);
        decoded[2] = (byte) (decoded[2] ^ 36);
        decoded[6] = (byte) (decoded[6] ^ -66);
        decoded[15] = (byte) (decoded[15] ^ -40);
        decoded[13] = (byte) (decoded[13] ^ -40);
        decoded[3] = (byte) (decoded[3] - 96);
        decoded[14] = (byte) (((decoded[14] & 0xff) >>> 6) | ((decoded[14] & 0xff) << 2));
        decoded[5] = (byte) (decoded[5] + 36);
        decoded[10] = (byte) (((decoded[10] & 0xff) >>> 6) | ((decoded[10] & 0xff) << 2));
        decoded[9] = (byte) (((decoded[9] & 0xff) >>> 5) | ((decoded[9] & 0xff) << 3));
        decoded[8] = (byte) (decoded[8] - 96);
        decoded[12] = (byte) (decoded[12] + 40);
        decoded[4] = (byte) (decoded[4] ^ 96);
        decoded[0] = (byte) (((decoded[0] & 0xff) >>> 5) | ((decoded[0] & 0xff) << 3));
        ReflectionInjector.injectStaticFieldsByName(MultiTypeTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static float[] invoke(float[] values, int count) throws Throwable {
        return e.invokeOrThrow(values, count);
    }
}
