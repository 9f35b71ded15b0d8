package com.lorvodex.tiny.internal;

import android.content.pm.ResolveInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PackageQueryAccess {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-100, -69, -111, -80, -93, -95, -99, -71, -111, -90, -119},
                            key = {-16, -44}
                    ),

            params =
                    @Encoded(
                            data = {37, -120, 32, -108, 43, -113, 32, -56, 39, -119, 42, -110, 33, -120, 48, -56, 52, -117, 106, -74, 37, -123, 47, -121, 35, -125, 9, -121, 42, -121, 35, -125, 54},
                            key = {68, -26}
                    ),

            enabled = true
    )
    public static LazyValue<CharSequence> charSequenceHandle;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-2, -125, -19, -125, -1, -117, -15, -117, -23, -101, -55, -115, -50, -106, -17, -117, -13, -123},
                            key = {-99, -30}
                    ),

            params =
                    @Encoded(
                            data = {-79, 68, -84},
                            key = {-40, 42}
                    ),

            enabled = true
    )
    public static MethodInvoker3<String> stringHandle;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-91, -67, -74, -101, -93, -88, -93, -70, -85, -76, -85, -84, -85, -67, -79},
                            key = {-62, -40}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<Integer> integerHandle;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {-120, -92, -101, -109, -118, -78, -128, -83, -103, -92, -90, -81, -119, -82},
                            key = {-17, -63}
                    ),

            params =
                    {
                    },
            enabled = true
    )
    public static LazyValue<ResolveInfo> resolveInfoHandle;

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = ""
                .getBytes(charset);
        byte[] iv = "".getBytes(charset);
        byte[] out = ByteMixer.instance.mix(key, iv);
        for (int i = 0; i < 53; i++) {
            out[i] ^= 0x39;
        }
        ReflectionInjector.injectStaticFieldsByName(PackageQueryAccess.class, new String(out, StandardCharsets.UTF_8));
    }
}
