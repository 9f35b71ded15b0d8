package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reflective handles bound in the static initializer.
 */
public class ByteStringKeys {
    @SecretField(target = @SecretValue(data = {-14, 2, -10, 39, -29, 5, -31, 18, -18, 22, -32, 27, -25, 54, -16, 5, -29, 14, -50, 30, -15, 3}, key = {-126, 119}), parameters = {@SecretValue(data = {-119, -30, -107, -30, -51, -17, -126, -19, -124, -83, -80, -9, -111, -22, -115, -28}, key = {-29, -125}), @SecretValue(data = {-2, -12, -30, -12, -70, -32, -32, -4, -8, -69, -43, -25, -26, -12, -19, -39, -3, -26, -32}, key = {-108, -107})}, enabled = true)
    public static SecRef<Void> secretBuilderA;

    @SecretField(target = @SecretValue(data = {-12, 16, -16, 39, -3, 17, -31, 36, -10, 23, -27, 28}, key = {-124, 101}), parameters = {@SecretValue(data = {-44, -24, -56, -24, -112, -27, -33, -25, -39, -89, -19, -3, -52, -32, -48, -18}, key = {-66, -119}), @SecretValue(data = {-108, -99}, key = {-49, -33})}, enabled = true)
    public static SecRef<Void> secretBuilderB;

    static {
        Class<ByteStringKeys> c = ByteStringKeys.class;
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] keyBytes = "".getBytes(charset);
        byte[] bs = StringCodec.decoder.decode(bytes, keyBytes);
        int rot14 = bs[14] & 0xff;
        bs[14] = (byte) (rot14 >>> 1 | rot14 << 7);
        bs[1] ^= 0x1b;
        bs[10] ^= 0x23;
        bs[6] += 68;
        bs[13] -= 35;
        int rot9 = bs[9] & 0xff;
        bs[9] = (byte) (rot9 >>> 4 | rot9 << 4);
        int rot2 = bs[2] & 0xff;
        bs[2] = (byte) (rot2 >>> 6 | rot2 << 2);
        int rot12 = bs[12] & 0xff;
        bs[12] = (byte) (rot12 >>> 1 | rot12 << 7);
        bs[5] += 27;
        bs[11] -= 32;
        bs[0] += 68;
        bs[15] -= 32;
        bs[4] ^= 0x1b;
        int rot8 = bs[8] & 0xff;
        bs[8] = (byte) (rot8 >>> 7 | rot8 << 1);
        bs[16] ^= 0xffffffe0;
        bs[3] ^= 0xffffffbc;
        bs[7] ^= 0x23;
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectionBinder.bind(c, new String(bs, utf8));
    }
}
