package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class VoidStatusHolder {
    @EncodedField(
            name = @EncodedBytes(data = {50, -56, 53, -28, 47, -35, 52, -39}, key = {65, -83}),
            extras = {
                    @EncodedBytes(data = {85, -28}, key = {14, -90}),
                    @EncodedBytes(data = {111, -108, 114}, key = {6, -6}),
                    @EncodedBytes(data = {82, -27, 79}, key = {59, -117})
            },
            lazy = true
    )
    public static LazyValue<Void> voidHandleA;

    @EncodedField(
            name = @EncodedBytes(data = {-88, -26, -86, -17, -83, -9, -87}, key = {-52, -125}),
            extras = {
                    @EncodedBytes(data = {61, -86}, key = {102, -24}),
                    @EncodedBytes(data = {-46, -14, -49}, key = {-69, -100}),
                    @EncodedBytes(data = {-41, -49, -54}, key = {-66, -95})
            },
            lazy = true
    )
    public static LazyValue<Integer> integerHandle;

    @EncodedField(
            name = @EncodedBytes(data = {-125, 17, -117, 17, -106, 16}, key = {-27, 120}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Void> voidHandleC;

    @EncodedField(
            name = @EncodedBytes(data = {76, 25, 77}, key = {41, 119}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Void> voidHandleD;

    @EncodedField(
            name = @EncodedBytes(data = {-24, -13, -32, -13, -3, -14, -21, -2}, key = {-114, -102}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandleE;

    @EncodedField(
            name = @EncodedBytes(data = {-49, 14, -60, 15, -46, 34, -49, 27, -44, 31}, key = {-95, 107}),
            extras = {},
            lazy = true
    )
    public static LazyValue<Boolean> booleanHandleF;

    static {
        // Unscramble the descriptor, then bind the annotated fields from it.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] data = "".getBytes(charset);
        byte[] key = "".getBytes(charset);
        byte[] bytes = StringDecoder.DEFAULT.decode(data, key);
        for (int i = 0; i < 22; i++) {
            bytes[i] ^= 0x35;
        }
        ClassInitializer.injectStaticFieldsByName(VoidStatusHolder.class, new String(bytes, StandardCharsets.UTF_8));
    }
}
