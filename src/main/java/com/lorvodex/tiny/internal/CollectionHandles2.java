package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Set;

public class CollectionHandles2 {
    @Encoded(target = @EncodedText(data = {-82, 30, -76, 10, -67, 12}, key = {-40, 127}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Collection> collectionHandle;

    @Encoded(target = @EncodedText(data = {-59, 95, -52, 83}, key = {-74, 54}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Integer> integerHandle;

    @Encoded(target = @EncodedText(data = {-80, -10, -93}, key = {-41, -109}), parameterTypes = @EncodedText(data = {-63, -98, -35, -98, -123, -109, -54, -111, -52, -47, -28, -99, -63, -102, -56, -117}, key = {-85, -1}), required = true)
    public static MethodInvoker2<Object> objectHandleFirst;

    @Encoded(target = @EncodedText(data = {-5, -25, -28, -19, -1, -25}, key = {-119, -126}), parameterTypes = @EncodedText(data = {60, 72, 32, 72, 120, 69, 55, 71, 49, 7, 25, 75, 60, 76, 53, 93}, key = {86, 41}), required = true)
    public static MethodInvoker2<Object> objectHandleSecond;

    @Encoded(target = @EncodedText(data = {-48, -93, -44}, key = {-96, -42}), parameterTypes = {
            @EncodedText(data = {-115, -118, -111, -118, -55, -121, -122, -123, -128, -59, -88, -119, -115, -114, -124, -97}, key = {-25, -21}),
            @EncodedText(data = {-84, -47, -80, -47, -24, -36, -89, -34, -95, -98, -119, -46, -84, -43, -91, -60}, key = {-58, -80})}, required = true)
    public static MethodInvoker2<Object> objectHandleThird;

    @Encoded(target = @EncodedText(data = {74, 2, 102, 28, 83, 5, 90}, key = {35, 113}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Boolean> booleanHandleFirst;

    @Encoded(target = @EncodedText(data = {6, -127, 11, -102, 4, -121, 11, -99, 46, -117, 28}, key = {101, -18}), parameterTypes = @EncodedText(data = {74, -126, 86, -126, 14, -113, 65, -115, 71, -51, 111, -127, 74, -122, 67, -105}, key = {32, -29}), required = true)
    public static MethodInvoker2<Boolean> booleanHandleSecond;

    @Encoded(target = @EncodedText(data = {-119, 81, -104, 77, -107, 108, -119, 75}, key = {-20, 63}), parameterTypes = {}, required = true)
    public static MethodInvoker2<Set> setHandle;

    public static Object invokeObjectPair(Object operandOne, Object operandTwo) {
        try {
            return objectHandleFirst.invoke(operandOne, operandTwo);
        } catch (Throwable throwable) {
            throw CollectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    public static Object invokeObjectPairAlt(Object operandOne, Object operandTwo) throws Throwable {
        return objectHandleSecond.invoke(operandOne, operandTwo);
    }

    public static Object invokeObjectTriple(Object operandOne, Object operandTwo, Object operandThree) {
        try {
            return objectHandleThird.invoke(operandOne, operandTwo, operandThree);
        } catch (Throwable throwable) {
            throw CollectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    public static boolean invokeBooleanCheck(Object container) throws Throwable {
        return booleanHandleFirst.invoke(container);
    }

    public static Set invokeAsSet(Object container) {
        try {
            return setHandle.invoke(container);
        } catch (Throwable throwable) {
            throw CollectionHandles2.<RuntimeException>rethrow(throwable);
        }
    }

    static {
        {
            // Decodes the class descriptor and injects the annotated static handles.
            byte[] decoded = ByteArrayDecoder.decoder.decode("".getBytes((Charset) StandardCharsets.ISO_8859_1), "".getBytes((Charset) StandardCharsets.ISO_8859_1));
            decoded[1] = (byte) (decoded[1] ^ 41);
            decoded[7] = (byte) (decoded[7] + 41);
            decoded[10] = (byte) (decoded[10] ^ 97);
            decoded[2] = (byte) (decoded[2] << 1 | (decoded[2] & 255) >>> 7);
            decoded[8] = (byte) (decoded[8] + -100);
            decoded[5] = (byte) (decoded[5] << 2 | (decoded[5] & 255) >>> 6);
            decoded[12] = (byte) (decoded[12] << 1 | (decoded[12] & 255) >>> 7);
            decoded[3] = (byte) (decoded[3] + -97);
            decoded[9] = (byte) (decoded[9] << 3 | (decoded[9] & 255) >>> 5);
            decoded[4] = (byte) (decoded[4] + 25);
            decoded[6] = (byte) (decoded[6] ^ -25);
            decoded[0] = (byte) (decoded[0] ^ -100);
            decoded[11] = (byte) (decoded[11] ^ -25);
            ReflectionInjector.injectStaticFieldsByName(CollectionHandles2.class, new String(decoded, (Charset) StandardCharsets.UTF_8));
        }

    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
