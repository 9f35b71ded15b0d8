package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ReflectionHandles2 {
    @Encoded(target = @EncodedText(data = {-21, -103, -23, -112, -8, -97, -4, -70, -16, -114, -22, -120}, key = {-103, -4}), parameterTypes = {
            @EncodedText(data = {-113, -40, -109, -40, -53, -43, -124, -41, -126, -105, -74, -51, -105, -48, -117, -34}, key = {-27, -71}),
            @EncodedText(data = {75, 115, 87, 115, 15, 126, 64, 124, 70, 60, 114, 102, 83, 123, 79, 117}, key = {33, 18})}, required = true)
    public static MethodInvoker2<String> stringGetter;

    @Encoded(target = @EncodedText(data = {115, -86, 68, -83, 102, -73, 70, -73, 117, -92, 126}, key = {7, -59}), parameterTypes = {}, required = true)
    public static MethodInvoker2<char[]> charArrayGetter;

    @Encoded(target = @EncodedText(data = {90, -67, 78, -65, 93, -90}, key = {60, -46}), parameterTypes = {
            @EncodedText(data = {89, 93, 69, 93, 29, 80, 82, 82, 84, 18, 96, 72, 65, 85, 93, 91}, key = {51, 60}),
            @EncodedText(data = {116, -116, 69, -95, 89, -95, 1, -84, 78, -82, 72, -18, 96, -94, 69, -91, 76, -76, 20}, key = {47, -64})}, required = true)
    public static MethodInvoker3<String> stringLookup;

    @Encoded(target = @EncodedText(data = {126, -80, 97, -87, 121}, key = {13, -64}), parameterTypes = @EncodedText(data = {102, -29, 122, -29, 34, -18, 109, -20, 107, -84, 95, -10, 126, -21, 98, -27}, key = {12, -126}), required = true)
    public static MethodInvoker2<String[]> stringArrayInvoker;

    @Encoded(target = @EncodedText(data = {80, 20, 82, 29, 67, 18, 71}, key = {34, 113}), parameterTypes = {
            @EncodedText(data = {81, 72, 83, 82}, key = {50, 32}),
            @EncodedText(data = {-81, 85, -83, 79}, key = {-52, 61})}, required = true)
    public static MethodInvoker2<String> stringInvoker;

    @Encoded(target = @EncodedText(data = {-67, -112, -80, -117, -65, -106, -80, -116}, key = {-34, -1}), parameterTypes = @EncodedText(data = {-72, 67, -92, 67, -4, 78, -77, 76, -75, 12, -111, 74, -77, 80, -127, 71, -93, 87, -73, 76, -79, 71}, key = {-46, 34}), required = true)
    public static MethodInvoker2<Boolean> booleanInvoker;

    @Encoded(target = @EncodedText(data = {119, -97, 101, -103, 112, -104, 83, -126, 112, -125}, key = {4, -21}), parameterTypes = @EncodedText(data = {12, -63, 16, -63, 72, -52, 7, -50, 1, -114, 53, -44, 20, -55, 8, -57}, key = {102, -96}), required = true)
    public static MethodInvoker2<Boolean> booleanFlagGetter;

    @Encoded(target = @EncodedText(data = {-95, -76, -66, -95, -124, -69, -87, -80, -75, -102, -85}, key = {-51, -43}), parameterTypes = @EncodedText(data = {-83, -2, -79, -2, -23, -13, -90, -15, -96, -79, -108, -21, -75, -10, -87, -8}, key = {-57, -97}), required = true)
    public static MethodInvoker2<Integer> integerInvoker;

    @Encoded(target = @EncodedText(data = {-22, 119, -7, 80, -12, 102, -24, 97}, key = {-115, 18}), parameterTypes = {}, required = true)
    public static MethodInvoker2<byte[]> byteArrayInvoker;

    @Encoded(target = @EncodedText(data = {93, 86, 113, 72, 68, 81, 77}, key = {52, 37}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Boolean> booleanTester;

    @Encoded(target = @EncodedText(data = {79, -68, 85, -88, 92, -110, 95}, key = {57, -35}), parameterTypes = @EncodedText(data = {97, -104, 124}, key = {8, -10}), required = true)
    public static MethodInvoker3<String> stringLookupAlt;

    @Encoded(target = @EncodedText(data = {-77, -84, -94, -86, -76, -85, -87, -73, -89}, key = {-64, -39}), parameterTypes = @EncodedText(data = {88, -69, 69}, key = {49, -43}), required = true)
    public static MethodInvoker2<String> stringInvokerAlt;

    @Encoded(target = @EncodedText(data = {46, 1, 52, 21, 61, 47, 62}, key = {88, 96}), parameterTypes = @EncodedText(data = {-126, 47, -98, 47, -58, 34, -119, 32, -113, 96, -89, 44, -126, 43, -117, 58}, key = {-24, 78}), required = true)
    public static MethodInvoker3<String> stringLookupSecond;

    @Encoded(target = @EncodedText(data = {93, -95, 92, -68, 111, -90, 76, -89}, key = {56, -49}), parameterTypes = @EncodedText(data = {4, 8, 24, 8, 64, 5, 15, 7, 9, 71, 61, 29, 28, 0, 0, 14}, key = {110, 105}), required = true)
    public static MethodInvoker2<Boolean> containsInvoker;

    @Encoded(target = @EncodedText(data = {75, -34, 86, -63}, key = {63, -84}), parameterTypes = {}, required = true)
    public static MethodInvoker2<String> stringInvokerThird;

    @Encoded(target = @EncodedText(data = {-13, -88, -15, -95, -32, -82, -28}, key = {-127, -51}), parameterTypes = {
            @EncodedText(data = {76, -83, 80, -83, 8, -96, 71, -94, 65, -30, 101, -92, 71, -66, 117, -87, 87, -71, 67, -94, 69, -87}, key = {38, -52}),
            @EncodedText(data = {-121, 97, -101, 97, -61, 108, -116, 110, -118, 46, -82, 104, -116, 114, -66, 101, -100, 117, -120, 110, -114, 101}, key = {-19, 0})}, required = true)
    public static MethodInvoker2<String> stringInvokerFourth;

    @Encoded(target = @EncodedText(data = {-115, -34, -75, -34, -114, -44, -117, -14, -104, -62, -100}, key = {-7, -79}), parameterTypes = {}, required = true)
    public static MethodInvoker2<String> stringInvokerFifth;

    @Encoded(target = @EncodedText(data = {-117, 3, -119, 10, -104, 5, -100, 39, -107, 10}, key = {-7, 102}), parameterTypes = {
            @EncodedText(data = {10, 4, 22, 4, 78, 9, 1, 11, 7, 75, 51, 17, 18, 12, 14, 2}, key = {96, 101}),
            @EncodedText(data = {-7, 55, -27, 55, -67, 58, -14, 56, -12, 120, -64, 34, -31, 63, -3, 49}, key = {-109, 86})}, required = true)
    public static MethodInvoker2<String> stringInvokerSixth;

    @Encoded(target = @EncodedText(data = {5, 109, 11, 114, 7, 112, 3, 86, 9}, key = {102, 2}), parameterTypes = @EncodedText(data = {-118, 38, -106, 38, -50, 43, -127, 41, -121, 105, -77, 51, -110, 46, -114, 32}, key = {-32, 71}), required = true)
    public static MethodInvoker2<Integer> integerGetter;

    @Encoded(target = @EncodedText(data = {85, 30, 70, 57, 75, 15, 87, 8}, key = {50, 123}), parameterTypes = @EncodedText(data = {-12, -91, -24, -91, -80, -86, -9, -85, -80, -89, -10, -91, -20, -73, -5, -80, -80, -121, -10, -91, -20, -73, -5, -80}, key = {-98, -60}), required = true)
    public static MethodInvoker2<byte[]> byteArrayCharsetInvoker;

    @Encoded(target = @EncodedText(data = {-125, 9, -110, 15, -124, 14, -103, 18, -105}, key = {-16, 124}), parameterTypes = {
            @EncodedText(data = {-97, -71, -126}, key = {-10, -41}),
            @EncodedText(data = {-72, -126, -91}, key = {-47, -20})}, required = true)
    public static MethodInvoker2<String> stringIndexInvoker;

    public static String invokeWithIndices(Object instance, int start, int length) throws Throwable {
        return stringIndexInvoker.invoke(instance, start, length);
    }

    public static boolean invokeBoolean(Object instance) {
        try {
            return booleanTester.invoke(instance);
        } catch (Throwable throwable) {
            throw ReflectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    public static boolean matchesSequence(Object target, CharSequence value) throws Throwable {
        return booleanInvoker.invoke(target, value);
    }

    public static String[] splitToArray(Object instance, String regex) throws Throwable {
        return stringArrayInvoker.invoke(instance, regex);
    }

    public static boolean containsString(Object instance, String value) throws Throwable {
        return containsInvoker.invoke(instance, value);
    }

    public static byte[] invokeBytes(Object instance) {
        try {
            return byteArrayInvoker.invoke(instance);
        } catch (Throwable throwable) {
            throw ReflectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    public static byte[] invokeBytesWithCharset(Object instance, Charset charset) {
        try {
            return byteArrayCharsetInvoker.invoke(instance, charset);
        } catch (Throwable throwable) {
            throw ReflectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    public static String invokeString(Object instance) {
        try {
            return stringInvokerFifth.invoke(instance);
        } catch (Throwable throwable) {
            throw ReflectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    static {
        {
            // Decodes the class descriptor and injects the annotated static handles.
            byte[] decoded = ByteArrayDecoder.decoder.decode("".getBytes((Charset) StandardCharsets.ISO_8859_1), "".getBytes((Charset) StandardCharsets.ISO_8859_1));
            decoded[14] = (byte) (decoded[14] + 23);
            decoded[8] = (byte) (decoded[8] + 96);
            decoded[5] = (byte) (decoded[5] ^ 51);
            decoded[10] = (byte) (decoded[10] << 4 | (decoded[10] & 255) >>> 4);
            decoded[3] = (byte) (decoded[3] << 5 | (decoded[3] & 255) >>> 3);
            decoded[7] = (byte) (decoded[7] ^ -23);
            decoded[15] = (byte) (decoded[15] << 6 | (decoded[15] & 255) >>> 2);
            decoded[6] = (byte) (decoded[6] + 51);
            decoded[9] = (byte) (decoded[9] ^ 96);
            decoded[13] = (byte) (decoded[13] ^ -36);
            decoded[11] = (byte) (decoded[11] ^ -36);
            decoded[12] = (byte) (decoded[12] ^ 96);
            decoded[1] = (byte) (decoded[1] + 36);
            decoded[0] = (byte) (decoded[0] + 23);
            decoded[2] = (byte) (decoded[2] << 7 | (decoded[2] & 255) >>> 1);
            decoded[4] = (byte) (decoded[4] + 51);
            ReflectionInjector.injectStaticFieldsByName(ReflectionHandles2.class, new String(decoded, (Charset) StandardCharsets.UTF_8));
        }

    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
