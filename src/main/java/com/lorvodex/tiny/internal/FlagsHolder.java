package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FlagsHolder {
    @Marker(primary = @Chunk(data = {-74, 55, -74, 41, -93}, key = {-41, 64}), others = {
             @Chunk(data = {-103, -39, -101, -47}, key = {-11, -74}),
             @Chunk(data = {-60, 36, -40, 36, -128, 48, -38, 44, -62, 107, -51, 42, -64, 38, -37, 55, -36, 32, -64, 49, -128,
                     17, -57, 40, -53, 16, -64, 44, -38}, key = {-82, 69})
    }, enabled = true)
    public static MethodInvoker<Boolean> flagSetting;

    @Marker(primary = @Chunk(data = {-50, -86, -40, -85, -39, -127, -62, -78, -61}, key = {-83, -59}), others = {}, enabled = true)
    public static MethodInvoker<Void> resetSetting;

    static {
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(latin1);
        byte[] key = "".getBytes(latin1);
        byte[] bs = ByteDecoder.instance.decode(encoded, key);
        for (int i = 0; i < 35; i++) {
            bs[i] ^= 0x2c;
        }
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectionInjector.injectStaticFieldsByName(FlagsHolder.class, new String(bs, utf8));
    }
}
