package com.lorvodex.tiny.internal;

import android.net.NetworkInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reflective handles for network state queries.
 */
public class NetworkInfoHolder {
    @SecretField(target = @SecretValue(data = {63, 59, 44, 31, 59, 42, 49, 40, 61, 16, 61, 42, 47, 49, 42, 53, 17, 48, 62, 49}, key = {88, 94}), parameters = {}, enabled = true)
    public static SecRef<NetworkInfo> networkInfoPrimary;
    @SecretField(target = @SecretValue(data = {-44, -58, -45, -51, -58, -63, -46, -36, -60, -38, -17, -51, -43, -33, -50, -38, -54, -21, -64, -60, -51, -54, -64, -53, -54}, key = {-95, -88}), parameters = @SecretValue(data = {-73, 72, -78, 84, -71, 79, -78, 8, -72, 67, -94, 8, -107, 73, -72, 72, -77, 69, -94, 79, -96, 79, -94, 95, -101, 71, -72, 71, -79, 67, -92, 2, -104, 67, -94, 81, -71, 84, -67, 101, -73, 74, -70, 68, -73, 69, -67}, key = {-42, 38}), enabled = true)
    public static SecRef<Void> networkVoidPrimary;
    @SecretField(target = @SecretValue(data = {-113, -50, -102, -62, -114, -33, -104, -39, -71, -50, -101, -54, -120, -57, -119, -27, -104, -33, -118, -60, -113, -64, -66, -54, -111, -57, -97, -54, -98, -64}, key = {-3, -85}), parameters = @SecretValue(data = {-84, 120, -87, 100, -94, 127, -87, 56, -93, 115, -71, 56, -114, 121, -93, 120, -88, 117, -71, 127, -69, 127, -71, 111, -128, 119, -93, 119, -86, 115, -65, 50, -125, 115, -71, 97, -94, 100, -90, 85, -84, 122, -95, 116, -84, 117, -90}, key = {-51, 22}), enabled = true)
    public static SecRef<Void> networkVoidSecondary;
    @SecretField(target = @SecretValue(data = {79, 83, 92, 120, 77, 66, 95, 89, 90, 93, 97, 88, 78, 89}, key = {40, 54}), parameters = @SecretValue(data = {-91, -122, -96, -102, -85, -127, -96, -58, -86, -115, -80, -58, -118, -115, -80, -97, -85, -102, -81}, key = {-60, -24}), enabled = true)
    public static SecRef<NetworkInfo> networkInfoSecondary;

    static {
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = ""
                .getBytes(charset);
        byte[] keyBytes = "".getBytes(charset);
        byte[] bs = StringCodec.decoder.decode(bytes, keyBytes);
        for (int i = 0; i < 31; i++) {
            bs[i] ^= 0x47;
        }
        Class<NetworkInfoHolder> c = NetworkInfoHolder.class;
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectionBinder.bind(c, new String(bs, utf8));
    }

    public static NetworkInfo getNetworkInfo(Object o) throws Throwable {
        return networkInfoPrimary.invoke(o);
    }
}
