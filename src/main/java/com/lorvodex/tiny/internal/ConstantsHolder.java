package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ConstantsHolder {
    @Marker(primary = @Chunk(data = {99, 83, 118, 95, 98, 66, 116, 68, 80, 85, 101, 95, 103, 95, 101, 79, 93, 95, 119, 83, 114, 79,
            114, 90, 116, 117, 112, 90, 125, 84, 112, 85, 122, 69}, key = {17, 54}), others = @Chunk(data = {-76, -42, -79, -54,
            -70, -47, -79, -106, -76, -56, -91, -106, -108, -56, -91, -44, -68, -37, -76, -52, -68, -41, -69, -100,
            -108, -37, -95, -47, -93, -47, -95, -63, -103, -47, -77, -35, -74, -63, -74, -44, -80, -5, -76, -44, -71,
            -38, -76, -37, -66, -53}, key = {-43, -72}), enabled = true)
    public static MethodInvoker<Void> resultSetting;

    static {
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(latin1);
        byte[] key = "".getBytes(latin1);
        byte[] bs = ByteDecoder.instance.decode(encoded, key);
        for (int i = 0; i < 23; i++) {
            bs[i] ^= 0x4e;
        }
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectionInjector.injectStaticFieldsByName(ConstantsHolder.class, new String(bs, utf8));
    }
}
