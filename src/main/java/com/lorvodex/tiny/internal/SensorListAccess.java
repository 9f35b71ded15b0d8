package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SensorListAccess {

    /**
     * 按传感器类型从 SensorManager 获取传感器列表。
     */
    @ReflectTarget(

            name =
                    @Encoded(
                            data = {9, 67, 26, 117, 11, 72, 29, 73, 28, 106, 7, 85, 26},
                            key = {110, 38}
                    ),

            params =
                    @Encoded(
                            data = {-50, 87, -45},
                            key = {-89, 57}
                    ),

            enabled = true
    )
    public static LazyValue<List> sensorListGetter;

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = "".getBytes(charset);
        byte[] iv = "".getBytes(charset);

        ByteMixer mixer = ByteMixer.instance;
        byte[] out = mixer.mix(key, iv);

        for (int i = 0; i < 30; i++) {
            out[i] ^= 0x66;
        }

        String className = new String(out, StandardCharsets.UTF_8);
        ReflectionInjector.injectStaticFieldsByName(SensorListAccess.class, className);
    }
}
