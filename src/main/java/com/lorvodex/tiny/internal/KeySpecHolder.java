package com.lorvodex.tiny.internal;

import android.security.keystore.KeyGenParameterSpec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reflective handles for building KeyGenParameterSpec instances, bound in the static initializer.
 */
public class KeySpecHolder {
    @SecretField(
            target = @SecretValue(data = {-111, -41, -106, -13, -106, -58, -121, -63, -106, -45, -106, -37, -115, -36, -95, -38, -125, -34, -114, -41, -116, -43, -121}, key = {-30, -78}),
            parameters = @SecretValue(data = {-118, 87}, key = {-47, 21}),
            enabled = true
    )
    public static SecRef<KeyGenParameterSpec.Builder> keyBuilderPrimary;

    @SecretField(
            target = @SecretValue(data = {95, -23, 88, -51, 64, -21, 67, -2, 69, -8, 68, -31, 124, -19, 94, -19, 65, -23, 88, -23, 94, -33, 92, -23, 79}, key = {44, -116}),
            parameters = @SecretValue(data = {86, -64, 74, -64, 18, -46, 89, -62, 73, -45, 85, -43, 69, -113, 79, -47, 89, -62, 18, -32, 80, -58, 83, -45, 85, -43, 84, -52, 108, -64, 78, -64, 81, -60, 72, -60, 78, -14, 76, -60, 95}, key = {60, -95}),
            enabled = true
    )
    public static SecRef<KeyGenParameterSpec.Builder> keyBuilderSecondary;

    @SecretField(
            target = @SecretValue(data = {-82, 83, -87, 114, -76, 81, -72, 69, -87, 69}, key = {-35, 54}),
            parameters = @SecretValue(data = {-125, -124, -78, -87, -82, -87, -10, -92, -71, -90, -65, -26, -117, -68, -86, -95, -74, -81, -29}, key = {-40, -56}),
            enabled = true
    )
    public static SecRef<KeyGenParameterSpec.Builder> keyBuilderTertiary;

    @SecretField(
            target = @SecretValue(data = {-48, 41, -41, 15, -58, 62, -41, 37, -59, 37, -64, 45, -41, 41, -19, 35, -41, 14, -58, 42, -52, 62, -58}, key = {-93, 76}),
            parameters = @SecretValue(data = {122, 46, 102, 46, 62, 58, 100, 38, 124, 97, 84, 46, 100, 42}, key = {16, 79}),
            enabled = true
    )
    public static SecRef<KeyGenParameterSpec.Builder> keyBuilderQuaternary;

    @SecretField(target = @SecretValue(data = {94, 87, 85, 78, 88}, key = {60, 34}), parameters = {}, enabled = true)
    public static SecRef<KeyGenParameterSpec> keySpec;

    static {
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = ""
                .getBytes(charset);
        byte[] keyBytes = "".getBytes(charset);
        byte[] bs = StringCodec.decoder.decode(bytes, keyBytes);
        for (int i = 0; i < 53; i++) {
            bs[i] ^= 0x4c;
        }
        Class<KeySpecHolder> c = KeySpecHolder.class;
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectionBinder.bind(c, new String(bs, utf8));
    }
}
