/*
 * Appends values to a StringBuilder through method handles that a static initializer injects into
 * this class's public static fields. The initializer mixes two byte arrays, adjusts the result and
 * hands the text to ReflectionInjector with this class, so every append overload depends on that
 * injection. A field left null makes its invoke throw NullPointerException, which is caught and
 * rethrown like any other failure. Each overload picks the handle for its value's type and returns
 * whatever StringBuilder that handle yields.
 */
package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class AppendHelper {
    /**
     * Handle fields get their values only from the injection in the static initializer; each
     * annotation pairs a primary and an extra byte segment, and each segment has a two-byte key.
     */
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-89, -28, -82, -23, -75}, key = {-63, -120}),
            primary = @EncodedSegment(data = {-72, -19, -87, -8, -73, -7}, key = {-39, -99}))
    public static MethodInvoker2<StringBuilder> builderInvoker;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-35, -125, -63, -125, -103, -114, -42, -116, -48, -52, -8, -128, -35, -121, -44, -106},
                    key = {-73, -30}),
            primary = @EncodedSegment(data = {-71, 37, -88, 48, -74, 49}, key = {-40, 85}))
    public static MethodInvoker2<StringBuilder> objectAppender;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-32, -35, -30, -57}, key = {-125, -75}),
            primary = @EncodedSegment(data = {82, 58, 67, 47, 93, 46}, key = {51, 74}))
    public static MethodInvoker2<StringBuilder> charAppender;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {94, -67, 92, -75}, key = {50, -46}),
            primary = @EncodedSegment(data = {-36, 105, -51, 124, -45, 125}, key = {-67, 25}))
    public static MethodInvoker2<StringBuilder> longAppender;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-19, 31, -15, 31, -87, 18, -26, 16, -32, 80, -44, 10, -11, 23, -23, 25}, key = {-121, 126}),
            primary = @EncodedSegment(data = {-68, -100, -83, -119, -77, -120}, key = {-35, -20}))
    public static MethodInvoker2<StringBuilder> stringAppender;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-105, -113, -102, -116, -112, -127, -101}, key = {-11, -32}),
            primary = @EncodedSegment(data = {-75, -66, -92, -85, -70, -86}, key = {-44, -50}))
    public static MethodInvoker2<StringBuilder> extraBuilderInvoker;
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-28, -60, -7}, key = {-115, -86}),
            primary = @EncodedSegment(data = {45, 50, 60, 39, 34, 38}, key = {76, 66}))
    public static MethodInvoker2<StringBuilder> intAppender;
    /**
     * Unlike the other handles, this one is typed to yield Void rather than a StringBuilder.
     */
    @EncodedField(enabled = true,
            extra = @EncodedSegment(data = {-8, -114, -27}, key = {-111, -32}),
            primary = @EncodedSegment(data = {47, -54, 40, -29, 57, -63, 59, -37, 52}, key = {92, -81}))
    public static MethodInvoker2<Void> voidBuilder;

    static {
        // Restores the obfuscated lookup string before the handles are injected.
        byte[] decoded = ByteArrayDecoder.mixer.mix("".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
        // Only the first 23 bytes are XORed with one mask, so the mixed array must hold at least
        // 23 bytes; a shorter one throws during class initialization and the class fails to load.
        for (int i = 0; i < 23; i++) {
            decoded[i] ^= 0x65;
        }
        // The adjusted bytes are read as UTF-8 and passed with this class to the injector, which
        // runs once, when the class is first initialized.
        ReflectionInjector.injectStaticFieldsByName(AppendHelper.class, new String(decoded, StandardCharsets.UTF_8));
    }

    /**
     * The receiver is typed Object and goes unchanged to the handle as its first argument, with
     * the value as its second; the overloads below follow the same pattern, each with its own
     * handle.
     */
    public static StringBuilder append(Object obj, Object value) {
        try {
            return objectAppender.invoke(obj, value);
        } catch (Throwable th) {
            // sneakyThrow never returns normally; the throw in front only gives the compiler the
            // return-or-throw it needs here.
            throw sneakyThrow(th);
        }
    }

    public static StringBuilder append(Object obj, int value) {
        try {
            return intAppender.invoke(obj, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static StringBuilder append(Object obj, long value) {
        try {
            return longAppender.invoke(obj, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static StringBuilder append(Object obj, char value) {
        try {
            return charAppender.invoke(obj, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static StringBuilder append(Object obj, String value) {
        try {
            return stringAppender.invoke(obj, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unwrapped while no throws clause names it.
        throw (T) thrown;
    }
}
