package com.lorvodex.tiny.internal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;

public class ZipEncodingUtils {
    // Packs the time into MS-DOS date/time form; 2162688 is the value for 1980-01-01 00:00.
    public static long toDosTime(long currentTimeMillis) {
        try {
            long dosTime = 2162688L;
            if (currentTimeMillis < 0L) {
                return dosTime;
            } else {
                Calendar calendar = DateHooks.calendar.getInstance();
                DateHooks.notifyOne.setTime(calendar, currentTimeMillis);
                int year = DateHooks.getIntValue(calendar, 1);
                if (year < 1980) {
                    dosTime = 2162688L;
                } else {
                    dosTime = (long) (year - 1980 << 25 | DateHooks.getIntValue(calendar, 2) + 1 << 21 | DateHooks.getIntValue(calendar, 5) << 16 | DateHooks.getIntValue(calendar, 11) << 11 | DateHooks.getIntValue(calendar, 12) << 5 | DateHooks.getIntValue(calendar, 13) >> 1);
                }

                return dosTime != 2162688L ? dosTime + (currentTimeMillis % 2000L << 32) : dosTime;
            }
        } catch (Throwable throwable) {
            throw ZipEncodingUtils.<RuntimeException>rethrow(throwable);
        }
    }

    public static boolean isNonEmptyEncoded(String value) {
        try {
            return value != null && IntegerHookHolder.getIntHook(ReflectionHandles2.stringInvokerThird.invoke(value)) > 0;
        } catch (Throwable throwable) {
            throw ZipEncodingUtils.<RuntimeException>rethrow(throwable);
        }
    }

    public static byte[] encodeChars(char[] origin, boolean shouldRevert) throws Throwable {
        byte[] byteArray;
        if (shouldRevert) {
            try {
                Object[] getArgs = new Object[1];
                Charset charset = StringConstants.storagePath;
                Object[] encodeArgs = new Object[]{(CharBuffer) CharBufferHolder.charBufferHandle.invoke(new Object[]{origin})};
                ByteBuffer encoded = CharsetBufferMethods.byteBufferLookup.invoke(charset, encodeArgs);
                byteArray = new byte[IntConfig.secondIntValue.invoke(encoded).intValue()];
                getArgs[0] = byteArray;
                ByteBufferHolder.byteBufferHolder.invoke(encoded, getArgs);
            } catch (Exception e) {
                byteArray = ZipEncodingUtils.charsToBytes(origin);
            }
        } else {
            byteArray = ZipEncodingUtils.charsToBytes(origin);
        }
        return byteArray;
    }

    public static byte[] charsToBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];

        for (int index = 0; index < chars.length; ++index) {
            bytes[index] = (byte) chars[index];
        }

        return bytes;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
