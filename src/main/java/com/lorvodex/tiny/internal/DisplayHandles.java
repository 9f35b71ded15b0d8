package com.lorvodex.tiny.internal;

import android.view.Display;
import android.view.DisplayCutout;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DisplayHandles {
    @Encoded(target = @EncodedText(data = {-102, -43, -119, -29, -120, -64, -115, -33, -113, -60, -104, -44, -80, -33, -103, -43, -114}, key = {-3, -80}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Display.Mode[]> displayModesHandle;

    @Encoded(target = @EncodedText(data = {61, -13, 46, -60, 63, -9, 54, -37, 63, -30, 40, -1, 57, -27}, key = {90, -106}), parameterTypes = @EncodedText(data = {20, 126, 17, 98, 26, 121, 17, 62, 0, 100, 28, 124, 91, 84, 28, 99, 5, 124, 20, 105, 56, 117, 1, 98, 28, 115, 6}, key = {117, 16}), required = true)
    public static MethodInvoker2<Void> displayVoidHandle;

    @Encoded(target = @EncodedText(data = {-93, 48, -80, 7, -95, 51, -74, 48, -73, 61, -106, 52, -80, 48}, key = {-60, 85}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Float> floatHandle;

    @Encoded(target = @EncodedText(data = {68, -50, 87, -24, 86, -33, 76, -34, 87}, key = {35, -85}), parameterTypes = {}, required = true)
    public static MethodInvoker2<DisplayCutout> cutoutHandle;

    public static Display.Mode[] getDisplayModes(Object instance) throws Throwable {
        return displayModesHandle.invoke(instance);
    }

    static {
        {
            // Decodes the class descriptor and injects the annotated static handles.
            byte[] decoded = ByteArrayDecoder.decoder.decode("".getBytes((Charset) StandardCharsets.ISO_8859_1), "".getBytes((Charset) StandardCharsets.ISO_8859_1));
            decoded[18] = (byte) (decoded[18] ^ -52);
            decoded[16] = (byte) (decoded[16] ^ 76);
            decoded[2] = (byte) (decoded[2] + -76);
            decoded[19] = (byte) (decoded[19] + -76);
            decoded[11] = (byte) (decoded[11] + 50);
            decoded[9] = (byte) (decoded[9] ^ 76);
            decoded[5] = (byte) (decoded[5] + -52);
            decoded[6] = (byte) (decoded[6] << 3 | (decoded[6] & 255) >>> 5);
            decoded[8] = (byte) (decoded[8] + -76);
            decoded[12] = (byte) (decoded[12] ^ 50);
            decoded[4] = (byte) (decoded[4] << 3 | (decoded[4] & 255) >>> 5);
            decoded[15] = (byte) (decoded[15] ^ -52);
            decoded[7] = (byte) (decoded[7] ^ 76);
            decoded[17] = (byte) (decoded[17] + 50);
            decoded[10] = (byte) (decoded[10] << 1 | (decoded[10] & 255) >>> 7);
            decoded[13] = (byte) (decoded[13] << 3 | (decoded[13] & 255) >>> 5);
            decoded[0] = (byte) (decoded[0] ^ 76);
            decoded[3] = (byte) (decoded[3] ^ 50);
            decoded[1] = (byte) (decoded[1] << 1 | (decoded[1] & 255) >>> 7);
            decoded[14] = (byte) (decoded[14] << 1 | (decoded[14] & 255) >>> 7);
            ReflectionInjector.injectStaticFieldsByName(DisplayHandles.class, new String(decoded, (Charset) StandardCharsets.UTF_8));
        }

    }
}
