package com.lorvodex.tiny.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewfinderSpec implements Application.ActivityLifecycleCallbacks {
    public static final ViewfinderSpec INSTANCE = new ViewfinderSpec();
    public static final HashMap<String, ActivityListener> listeners = new HashMap<>();
    public static final AtomicInteger startedCount = new AtomicInteger(0);
    public static WeakReference<Activity> currentActivity = null;

    public static boolean isAnyActivityStarted() {
        try {
            if (IntegerMethods.countGetter.invoke(startedCount).intValue() > 0) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            ActivityListener listener;
            StringBuilder builder = new StringBuilder();
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] bs = ByteDecoder.instance.decode(encoded, key);
            // undo the byte scrambling of the encoded text
            bs[11] ^= 0x69;
            bs[16] += 88;
            int b4 = bs[4] & 0xff;
            bs[4] = (byte) (b4 >>> 7 | b4 << 1);
            bs[7] -= 45;
            bs[17] -= 45;
            int b13 = bs[13] & 0xff;
            bs[13] = (byte) (b13 >>> 4 | b13 << 4);
            bs[5] ^= 0x29;
            int b2 = bs[2] & 0xff;
            bs[2] = (byte) (b2 >>> 1 | b2 << 7);
            int b1 = bs[1] & 0xff;
            bs[1] = (byte) (b1 >>> 1 | b1 << 7);
            bs[8] ^= 0x29;
            bs[15] ^= 0x2d;
            int b0 = bs[0] & 0xff;
            bs[0] = (byte) (b0 >>> 2 | b0 << 6);
            bs[9] -= 105;
            bs[10] += 88;
            bs[12] += 41;
            int b6 = bs[6] & 0xff;
            bs[6] = (byte) (b6 >>> 7 | b6 << 1);
            bs[3] ^= 0x58;
            bs[14] ^= 0x69;
            Charset utf8 = StandardCharsets.UTF_8;
            ReflectHelper.getString(StringBuilderOps.append(StringBuilderOps.append(builder, new String(bs, utf8)), activity));
            Class<?> clz = ReflectHelper.resolveClass(activity);
            String className = ReflectionHandles.nameHandle.invoke(clz);
            if ((listener = (ActivityListener) MapHandles.invokeObjectPair(listeners, className)) != null) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
            collectLinks(className, activity);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        StringBuilder builder = new StringBuilder();
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(latin1);
        byte[] key = "".getBytes(latin1);
        byte[] bs = ByteDecoder.instance.decode(encoded, key);
        // undo the byte scrambling of the encoded text
        bs[12] ^= 0x2a;
        bs[5] += 52;
        bs[16] ^= 0x2a;
        bs[17] += 52;
        bs[9] ^= 0xffffffcc;
        int b2 = bs[2] & 0xff;
        bs[2] = (byte) (b2 >>> 3 | b2 << 5);
        int b15 = bs[15] & 0xff;
        bs[15] = (byte) (b15 >>> 4 | b15 << 4);
        bs[7] ^= 0xfffffff2;
        bs[11] ^= 0x79;
        bs[6] -= 14;
        int b3 = bs[3] & 0xff;
        bs[3] = (byte) (b3 >>> 6 | b3 << 2);
        bs[0] ^= 0x79;
        int b1 = bs[1] & 0xff;
        bs[1] = (byte) (b1 >>> 6 | b1 << 2);
        bs[4] += 42;
        int b8 = bs[8] & 0xff;
        bs[8] = (byte) (b8 >>> 1 | b8 << 7);
        bs[10] -= 14;
        int b13 = bs[13] & 0xff;
        bs[13] = (byte) (b13 >>> 3 | b13 << 5);
        bs[14] -= 121;
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectHelper.getString(StringBuilderOps.append(StringBuilderOps.append(builder, new String(bs, utf8)), activity));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            ActivityListener listener;
            StringBuilder builder = new StringBuilder();
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] bs = ByteDecoder.instance.decode(encoded, key);
            // undo the byte scrambling of the encoded text
            int b6 = bs[6] & 0xff;
            bs[6] = (byte) (b6 >>> 2 | b6 << 6);
            int b4 = bs[4] & 0xff;
            bs[4] = (byte) (b4 >>> 6 | b4 << 2);
            int b1 = bs[1] & 0xff;
            bs[1] = (byte) (b1 >>> 6 | b1 << 2);
            bs[0] ^= 0xffffffc3;
            bs[5] += 77;
            int b9 = bs[9] & 0xff;
            bs[9] = (byte) (b9 >>> 6 | b9 << 2);
            bs[11] ^= 0x4d;
            bs[2] ^= 0x4d;
            int b15 = bs[15] & 0xff;
            bs[15] = (byte) (b15 >>> 6 | b15 << 2);
            bs[16] -= 20;
            bs[14] ^= 0x59;
            int b13 = bs[13] & 0xff;
            bs[13] = (byte) (b13 >>> 6 | b13 << 2);
            bs[7] += 61;
            bs[17] -= 89;
            bs[12] ^= 0xffffffec;
            bs[10] += 61;
            bs[3] ^= 0x59;
            bs[8] -= 20;
            Charset utf8 = StandardCharsets.UTF_8;
            ReflectHelper.getString(StringBuilderOps.append(StringBuilderOps.append(builder, new String(bs, utf8)), activity));
            if (IntegerMethods.countIncrement.invoke(startedCount).intValue() == 0) {
                NativeCall.setEnabled(true);
            }
            Class<?> clz = ReflectHelper.resolveClass(activity);
            String className = ReflectionHandles.nameHandle.invoke(clz);
            if ((listener = (ActivityListener) MapHandles.invokeObjectPair(listeners, className)) != null) {
                listener.onActivityStarted(activity);
            }
            collectLinks(className, activity);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StringBuilder builder = new StringBuilder();
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(latin1);
        byte[] key = "".getBytes(latin1);
        byte[] bs = ByteDecoder.instance.decode(encoded, key);
        // undo the byte scrambling of the encoded text
        bs[8] -= 82;
        bs[1] ^= 0xffffffae;
        bs[4] ^= 0x20;
        bs[5] ^= 0xffffffae;
        bs[7] ^= 0x27;
        bs[13] += 32;
        int b2 = bs[2] & 0xff;
        bs[2] = (byte) (b2 >>> 3 | b2 << 5);
        bs[6] -= 39;
        bs[9] ^= 0xffffffcd;
        int b12 = bs[12] & 0xff;
        bs[12] = (byte) (b12 >>> 2 | b12 << 6);
        int b10 = bs[10] & 0xff;
        bs[10] = (byte) (b10 >>> 5 | b10 << 3);
        int b14 = bs[14] & 0xff;
        bs[14] = (byte) (b14 >>> 3 | b14 << 5);
        bs[11] -= 39;
        bs[15] += 32;
        bs[16] ^= 0xffffffcd;
        int b3 = bs[3] & 0xff;
        bs[3] = (byte) (b3 >>> 3 | b3 << 5);
        bs[0] += 51;
        Charset utf8 = StandardCharsets.UTF_8;
        ReflectHelper.getString(StringBuilderOps.append(StringBuilderOps.append(builder, new String(bs, utf8)), activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            StringBuilder builder = new StringBuilder();
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] bs = ByteDecoder.instance.decode(encoded, key);
            // undo the byte scrambling of the encoded text
            bs[15] ^= 0x11;
            bs[0] -= 120;
            int b14 = bs[14] & 0xff;
            bs[14] = (byte) (b14 >>> 7 | b14 << 1);
            bs[1] ^= 0x11;
            bs[3] ^= 0x5c;
            int b17 = bs[17] & 0xff;
            bs[17] = (byte) (b17 >>> 5 | b17 << 3);
            bs[8] ^= 0xffffff88;
            bs[4] -= 120;
            int b7 = bs[7] & 0xff;
            bs[7] = (byte) (b7 >>> 4 | b7 << 4);
            bs[6] -= 17;
            int b13 = bs[13] & 0xff;
            bs[13] = (byte) (b13 >>> 7 | b13 << 1);
            bs[9] ^= 0x76;
            bs[2] -= 118;
            bs[10] ^= 0x5c;
            bs[11] += 92;
            bs[12] -= 118;
            int b16 = bs[16] & 0xff;
            bs[16] = (byte) (b16 >>> 4 | b16 << 4);
            int b5 = bs[5] & 0xff;
            bs[5] = (byte) (b5 >>> 5 | b5 << 3);
            Charset utf8 = StandardCharsets.UTF_8;
            ReflectHelper.getString(StringBuilderOps.append(StringBuilderOps.append(builder, new String(bs, utf8)), activity));
            if (IntegerMethods.countDecrement.invoke(startedCount).intValue() == 0) {
                NativeCall.setEnabled(false);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static void collectLinks(String pageName, Activity activity) throws Throwable {
        HashSet links = new HashSet<>();
        FieldAccessor<String> accessor = StringConfig.stringValue;
        if (accessor != null) {
            CollectionHandles.testPair(links, (String) accessor.read(activity));
        }
        int i = 0;
        Uri uri = ActivityExtras.uriGetter.invoke(activity);
        if (uri != null) {
            CollectionHandles.testPair(links, StringKeys.describe(uri));
        }
        Intent intent = ActivityExtras.intentGetter.invoke(activity);
        try {
            Charset uriLatin1 = StandardCharsets.ISO_8859_1;
            byte[] uriEncoded = "".getBytes(uriLatin1);
            byte[] uriKey = "".getBytes(uriLatin1);
            byte[] uriBytes = ByteDecoder.instance.decode(uriEncoded, uriKey);
            for (int j = 0; j < 29; j++) {
                uriBytes[j] ^= 0x41;
            }
            Object[] uriArgs = new Object[1];
            Charset uriUtf8 = StandardCharsets.UTF_8;
            uriArgs[0] = new String(uriBytes, uriUtf8);
            Uri parcelableUri = (Uri) (Parcelable) IntentConstants.parcelableValue.invoke(intent, uriArgs);
            if (parcelableUri != null) {
                CollectionHandles.testPair(links, StringKeys.describe(parcelableUri));
            }
            Charset textLatin1 = StandardCharsets.ISO_8859_1;
            byte[] textEncoded = "".getBytes(textLatin1);
            byte[] textKey = "".getBytes(textLatin1);
            byte[] textBytes = ByteDecoder.instance.decode(textEncoded, textKey);
            for (int j = 0; j < 34; j++) {
                textBytes[j] ^= 0x64;
            }
            Object[] textArgs = new Object[1];
            Charset textUtf8 = StandardCharsets.UTF_8;
            textArgs[0] = new String(textBytes, textUtf8);
            String uriString = IntentConstants.stringValue.invoke(intent, textArgs);
            if (uriString != null) {
                uri = StringKeys.uri.invoke(uriString);
                if (uri != null) {
                    CollectionHandles.testPair(links, StringKeys.describe(uri));
                }
            }
        } catch (BadParcelableException e) {
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] bs = ByteDecoder.instance.decode(encoded, key);
            for (int j = 0; j < 89; j++) {
                bs[j] ^= 0x35;
            }
            Charset utf8 = StandardCharsets.UTF_8;
            new String(bs, utf8);
        } catch (NullPointerException e2) {
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] bs = ByteDecoder.instance.decode(encoded, key);
            for (int j = 0; j < 42; j++) {
                bs[j] ^= 0x77;
            }
            Charset utf8 = StandardCharsets.UTF_8;
            new String(bs, utf8);
        }
        String data = ActivityExtras.stringGetter.invoke(activity);
        if (data != null) {
            CollectionHandles.testPair(links, data);
        }
        ComponentName componentName = ActivityExtras.componentGetter.invoke(activity);
        if (componentName != null) {
            CollectionHandles.testPair(links, (String) ConfigKeys.decodedKey.invoke(componentName));
        }
        if (CollectionHandles.test(links)) {
            return;
        }
        String[] uris = new String[CollectionHandles.size(links)];
        try {
            Iterator it = CollectionHandles.iterate(links);
            while (IteratorAccess.hasNext(it)) {
                uris[i] = (String) IteratorAccess.next(it);
                i++;
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        NativeCall.sendEvent(-1040018726, pageName, uris);
    }

    // lets checked exceptions pass through methods that cannot declare them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface ActivityListener {
        default void onActivityCreated(Activity activity, Bundle bundle) {
        }

        default void onActivityStarted(Activity activity) {
        }
    }
}
