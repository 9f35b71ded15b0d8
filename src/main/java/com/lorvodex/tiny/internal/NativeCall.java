package com.lorvodex.tiny.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import com.lorvodex.tiny.Options;
import com.lorvodex.tiny.Tiny;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class NativeCall {
    public static volatile Handler handler;
    public static final Object mHandlerLock = new Object();

    public static <T> T invokeDefault(Object... args) {
        return (T) TinyBridge.invoke(1886616255, args);
    }

    public static <T> T invokeWithCode(int code, Object... args) {
        return (T) TinyBridge.invoke(code, args);
    }

    public static <T> Future<T> postTask(final int code, final Object... args) {
        FutureTask futureTask = new FutureTask<>(() -> TinyBridge.invoke(code, args));
        initHandler();
        handler.post(futureTask);
        return futureTask;
    }

    public static Object invokeChecked(int code, Object[] args) throws Exception {
        return TinyBridge.invoke(code, args);
    }

    public static <T> T invokeThrowing(int code, Object... args) throws Throwable {
        return (T) TinyBridge.dispatch(code, args);
    }

    public static String getVersionName() {
        try {
            return (String) TinyBridge.dispatch(-402324087, new Object[0]);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean isEnabled() {
        Boolean bool = (Boolean) TinyBridge.invoke(1316556432, new Object[0]);
        return bool != null && bool.booleanValue();
    }

    // Lazily starts the background handler thread (double-checked locking).
    public static void initHandler() {
        if (handler == null) {
            synchronized (mHandlerLock) {
                if (handler == null) {
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes2 = "".getBytes(charset);
                    byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
                    decoded[5] = (byte) (decoded[5] ^ Byte.MAX_VALUE);
                    decoded[3] = (byte) (((decoded[3] & 0xff) >>> 2) | ((decoded[3] & 0xff) << 6));
                    decoded[1] = (byte) (decoded[1] + 91);
                    decoded[4] = (byte) (decoded[4] ^ 55);
                    decoded[6] = (byte) (decoded[6] - 55);
                    decoded[0] = (byte) (((decoded[0] & 0xff) >>> 1) | ((decoded[0] & 0xff) << 7));
                    decoded[2] = (byte) (decoded[2] ^ 235);
                    HandlerThread handlerThread = new HandlerThread((new String(decoded, StandardCharsets.UTF_8)) + (android.os.Process.myPid() % 2549));
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void warmUp() {
        TinyBridge.invoke(680793731, new Object[0]);
    }

    public static byte[] transformBytes(byte[] input) {
        return (byte[]) TinyBridge.invoke(631533475, new Object[0]);
    }

    public static boolean registerGidListener(Tiny.OnGidRequestListener onGidRequestListener) {
        try {
            TinyBridge.dispatch(-2141007161, onGidRequestListener);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void applyDelay(long value) {
        TinyBridge.invoke(-907152554, Long.valueOf(value));
    }

    public static void applyOptions(Options options) {
        TinyBridge.invoke(1012240021, options.appId, options.channel, options.exceptionCatchFlag, options.isMainProcess, options.recordUnidbg, options.preInstall, options.threadSleepSeconds, options.antiHookCrash, options.commonExp, options.wasmWhitelist, options.launchVmp, options.commonExp2, options.inChina, options.delayTest, options.enableMMKV, options.delayGid, options.host);
    }

    public static void setEnabled(boolean enabled) {
        TinyBridge.invoke(1916863877, Boolean.valueOf(enabled));
    }

    public static void sendObject(Object obj) {
        TinyBridge.invoke(2085111842, obj);
    }

    public static Object dispatchCall(int code, String key, String value, boolean[] flags, Object[] args) {
        return TinyBridge.invoke(719930829, Integer.valueOf(code), key, value, flags, args);
    }

    public static byte[] mixBytes(byte[] input) {
        return (byte[]) TinyBridge.invoke(-848442369, new Object[0]);
    }

    public static boolean checkFlag(boolean flag, String encoded) {
        Boolean bool = (Boolean) TinyBridge.invoke(-734415487, Boolean.valueOf(flag), Base64.decode(encoded.getBytes(StandardCharsets.UTF_8), 0));
        return bool != null && bool.booleanValue();
    }
}
