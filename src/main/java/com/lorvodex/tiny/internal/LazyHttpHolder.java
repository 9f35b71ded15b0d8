/*
 * Holds method handles typed for okhttp request building (a String, Request.Builder, HttpUrl,
 * RequestBody and Headers), which a static initializer injects by name. The initializer mixes two
 * byte arrays and alters fifteen fixed positions with XOR, addition and bit rotation. It then
 * reads the bytes as UTF-8 and passes that text, with this class, to ReflectionInjector.
 */
package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LazyHttpHolder {
    /**
     * Unlike the fields in AppendHelper, these annotations carry an empty extra segment list.
     */
    @EncodedField(enabled = true,
            extra = {},
            primary = @EncodedSegment(data = {-34, -42, -57, -37, -36, -41}, key = {-77, -77}))
    public static MethodInvoker2<String> stringValue;
    @EncodedField(enabled = true,
            extra = {},
            primary = @EncodedSegment(data = {66, -26, 91, -63, 89, -22, 64, -25, 73, -15}, key = {44, -125}))
    public static MethodInvoker2<Request.Builder> requestBuilder;
    @EncodedField(enabled = true,
            extra = {},
            primary = @EncodedSegment(data = {18, -3, 11}, key = {103, -113}))
    public static MethodInvoker2<HttpUrl> httpUrl;
    @EncodedField(enabled = true,
            extra = {},
            primary = @EncodedSegment(data = {-45, 70, -43, 80}, key = {-79, 41}))
    public static MethodInvoker2<RequestBody> requestBody;
    @EncodedField(enabled = true,
            extra = {},
            primary = @EncodedSegment(data = {-8, -27, -15, -28, -11, -14, -29}, key = {-112, -128}))
    public static MethodInvoker2<Headers> headers;

    static {
        // Restores the obfuscated lookup string before the handles are injected.
        byte[] decoded = ByteArrayDecoder.mixer.mix("".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
        // Indices 0 to 14 are each changed exactly once, so these steps could run in any order,
        // but the array needs at least 15 bytes. The int masks narrow back to a byte, so
        // 0xffffffaf acts as 0xaf.
        decoded[0] ^= 0xffffffaf;
        decoded[11] ^= 0x61;
        decoded[4] += 45;
        decoded[5] ^= 0x2d;
        decoded[9] += 81;
        // Masking with 0xff stops sign extension, and the two shifts rotate the byte right by two
        // bits, so 0x01 becomes 0x40.
        int rotated13 = decoded[13] & 0xff;
        decoded[13] = (byte) (rotated13 >>> 2 | rotated13 << 6);
        decoded[12] += 43;
        int rotated1 = decoded[1] & 0xff;
        // Shifting right by 7 and left by 1 rotates the byte left by one bit, so 0x80 becomes
        // 0x01.
        decoded[1] = (byte) (rotated1 >>> 7 | rotated1 << 1);
        decoded[6] ^= 0xffffffaf;
        decoded[8] ^= 0xffffffd5;
        decoded[14] += 97;
        decoded[7] ^= 0x2d;
        int rotated2 = decoded[2] & 0xff;
        decoded[2] = (byte) (rotated2 >>> 5 | rotated2 << 3);
        decoded[10] += 43;
        int rotated3 = decoded[3] & 0xff;
        decoded[3] = (byte) (rotated3 >>> 3 | rotated3 << 5);
        ReflectionInjector.injectStaticFieldsByName(LazyHttpHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
