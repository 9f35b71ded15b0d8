/*
 * A set of independent static helpers, next to an abstract base that stores a kind number and
 * leaves four byte-range and char methods to subclasses. The helpers turn pixel dimensions and an
 * available width into a dp size, convert between hex text and bytes, and check whether a buffered
 * HTTP response has fully arrived. Others pad animator sets and parse version strings. addCapped
 * and subtractRequested keep an RxJava-style request count in an AtomicLong in which
 * Long.MAX_VALUE means unbounded, and subtractRequested reports overdraws through
 * reportUndeliverable. The client getter is the only helper with shared state: it creates the API
 * client once under a class lock and keeps it in that class's static fields.
 */
package app.util3;


import httpdns.logging.HttpDnsLogger;


import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;

import app.support.ComposeCompat;

import client.OplusApiClient;
import client.OplusCallbackHandler;
import client.OplusClientConfig;

import kotlin.ranges.RangesKt;
import com.google.android.material.dialog.MaterialDialogs;
import com.oplus.ocs.base.internal.ClientSettings;
import com.oplus.ocs.base.utils.ServiceCheck;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.internal.functions.ObjectHelper;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import helpers.ComposeHelpers;

import tasks.OplusSwitchRunnable;


import org.apache.commons.codec.DecoderException;

public abstract class CommonUtils {
    public final int kind;

    // Size in dp for content of i x i2 pixels, limited by the available width f.
    public static final long responsiveDpSize(float f, int i, int i2) {
        // The ratio is width over height; a non-positive dimension skips straight to the square
        // fallback at the end.
        float f2 = i;
        float f3 = i2;
        if (!(f2 <= 0.0f) && !(f3 <= 0.0f)) {
            float ratio = f2 / f3;
            // 264 is the base width, and ratios of 1.78 or more keep it: 2000x1000 gives ratio 2,
            // so 264 wide by 132 high before the cap below.
            float width = 264.0f;
            float height;
            if (ratio > 1.0f) {
                if (!(ratio >= 1.78f)) {
                    if (ratio > 1.33f) {
                        width = ComposeHelpers.linearScale(ratio, 0.44f, 0.2f, 264.0f);
                    } else if (Math.abs(ratio - 1.33f) < 0.01f) {
                        width = 211.2f;
                    } else {
                        width = ComposeHelpers.linearScale(ratio, 0.3f, 0.5f, 264.0f);
                    }
                }
                height = width / ratio;
            } else if (Math.abs(ratio - 1.0f) < 0.01f) {
                width = 237.59999f;
                height = 237.59999f;
            } else {
                // For portrait, width first holds the height and is turned into the width
                // afterwards; at 0.56 or below it stays 264, so 500x1000 gives 132 wide by 264
                // high.
                if (ratio > 0.75f) {
                    width = ComposeHelpers.linearScale(ratio, 0.4f, 0.5f, 264.0f);
                } else if (ratio > 0.56f) {
                    // Between 0.56 and 0.75 the height shrinks linearly: ratio 0.6 gives 264 *
                    // 0.96 = 253.44 high and 152.064 wide.
                    width = 264.0f * (1.59f - 1.05f * ratio);
                }
                height = width;
                width = ratio * width;
            }
            // The cap is f minus 22, and the height is scaled by the same factor to keep the
            // ratio, so with f = 200 a 264x132 size becomes 178x89.
            float maxWidth = f - 40.0f + 18.0f;
            if (width > maxWidth) {
                height *= maxWidth / width;
                width = maxWidth;
            }
            return ComposeCompat.dpSize(width, height);
        }
        // Fallback for missing dimensions: a square of f - 100, never below 180, so f = 250 gives
        // 180 and f = 400 gives 300.
        float side = RangesKt.coerceAtLeast(f - 100.0f, 180.0f);
        return ComposeCompat.dpSize(side, side);
    }

    public abstract int encodeToBytes(String str, byte[] bArr, int i, int i2);

    public abstract String decodeRange(byte[] bArr, int i, int i2);

    public abstract boolean matches(char c);

    public abstract int writeRange(byte[] bArr, int i, int i2);

    public CommonUtils(int i) {
        this.kind = i;
    }

    public static String unicodeEscape(char c) {
        // The last four chars are filled from index 5 backwards with one uppercase hex digit per
        // nibble, lowest first, so 'A' (0x41) yields backslash, u, 0041.
        char[] cArr = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(cArr);
    }

    /**
     * Adds j with compare-and-set retries. Long.MAX_VALUE is left alone, and a sum that overflows
     * to negative is clamped to it, e.g. MAX - 5 plus 10 gives MAX.
     */
    public static void addCapped(AtomicLong atomicLong, long j) {
        long j2;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MAX_VALUE) {
                return;
            }
        } while (!atomicLong.compareAndSet(j2, j2 + j >= 0 ? j2 + j : Long.MAX_VALUE));
    }

    /**
     * Calls the factory once. A null result fails the non-null check, and that failure, like any
     * thrown by call, is passed through ExceptionHelper.wrapOrThrow.
     */
    public static Scheduler createScheduler(Callable callable) {
        try {
            Object result = callable.call();
            ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null");
            return (Scheduler) result;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    // True once the headers are complete and the body length matches Content-Length.
    public static boolean isHttpComplete(String str) {
        // TextUtils.isEmpty also covers null, so a missing response counts as incomplete.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The blank line that ends the headers must be present, and everything after its four
        // characters counts as the body.
        int headerEnd = str.indexOf("\r\n\r\n");
        if (headerEnd < 0) {
            HttpDnsLogger.debug("HttpDns not finish header recv");
            return false;
        }
        String body = str.substring(headerEnd + 4);
        HashMap map = new HashMap();
        // Parsing starts at the second line, skipping the status line; each line's name runs to
        // the first colon or whitespace, and its value is trimmed on both sides.
        String[] lines = str.split("\r\n");
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            int length = line.length();
            int i2 = 0;
            while (i2 < line.length() && Character.isWhitespace(line.charAt(i2))) {
                i2++;
            }
            int i3 = i2;
            while (i3 < length) {
                char ch = line.charAt(i3);
                if (ch == ':' || Character.isWhitespace(ch)) {
                    break;
                } else {
                    i3++;
                }
            }
            int i4 = i3;
            while (i4 < length && line.charAt(i4) != ':') {
                i4++;
            }
            if (i4 < length) {
                // Skip the colon and the whitespace after it.
                i4++;
                while (i4 < line.length() && Character.isWhitespace(line.charAt(i4))) {
                    i4++;
                }
            }
            int length2 = line.length();
            while (length2 > i4 && Character.isWhitespace(line.charAt(length2 - 1))) {
                length2--;
            }
            String name = line.substring(i2, i3);
            if (i4 <= length2) {
                String value = line.substring(i4, length2);
                // Names are lowercased as map keys, and a repeated header has its values joined
                // with commas, so two "Content-Length: 5" lines give 5,5, which then fails to
                // parse and returns false.
                String lowerCase = name.toLowerCase();
                String existing = (String) map.get(lowerCase);
                if (existing != null) {
                    value = ComposeHelpers.concat(existing, ",", value);
                }
                map.put(lowerCase, value);
            }
        }
        HttpDnsLogger.debug("HttpDns Content-Length len:%s, recved body:%d", (String) map.get("Content-Length".toLowerCase()), Integer.valueOf(body.length()));
        String contentLength = (String) map.get("Content-Length".toLowerCase());
        // Without Content-Length the response is never judged complete. A parsed value must equal
        // the body's char count exactly, so 12 with a 12-char body returns true.
        if (contentLength != null) {
            try {
                if (body.length() == Integer.parseInt(contentLength)) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                HttpDnsLogger.error("exception: %s", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Throws any throwable unchanged; the unchecked cast to T is erased, so checked exceptions get
     * through without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Does nothing for a null closeable. With no pending throwable, a close failure propagates;
     * with one, the close failure is added to th as a suppressed one instead of replacing it.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                kotlin.ExceptionsKt.addSuppressed(th, th2);
            }
        } catch (Throwable th3) {
            // Going through rethrow lets a checked IOException from close leave this method as it
            // is, though no throws clause declares it.
            throw rethrow(th3);
        }
    }

    /**
     * Each pair of chars becomes one byte, high digit first, in either case: 0aFF gives 10 and
     * 255, stored as (byte) -1. An odd length fails before anything is allocated.
     */
    public static byte[] hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            int high = Character.digit(str.charAt(i2), 16);
            int low = Character.digit(str.charAt(i2 + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bArr[i] = (byte) ((high * 16) + low);
        }
        return bArr;
    }

    /**
     * Returns the digit's value, 0 to 15; the index is used only in the error message for a
     * non-hex char.
     */
    public static int hexDigitValue(char c, int i) throws DecoderException {
        int digit = Character.digit(c, 16);
        if (digit != -1) {
            return digit;
        }
        throw new DecoderException("Illegal hexadecimal character " + c + " at index " + i);
    }

    /**
     * Uses the same pairing as hexToBytes but reports errors as DecoderException; for "0g" the
     * message names index 1.
     */
    public static byte[] decodeHex(char[] cArr) throws DecoderException {
        int length = cArr.length;
        if ((length & 1) != 0) {
            throw new DecoderException("Odd number of characters.");
        }
        byte[] bArr = new byte[length >> 1];
        int i = 0;
        for (int i2 = 0; i2 < length; i2 += 2) {
            bArr[i] = (byte) ((hexDigitValue(cArr[i2], i2) << 4) | hexDigitValue(cArr[i2 + 1], i2 + 1));
            i++;
        }
        return bArr;
    }

    public static String bytesToHex(byte[] bArr) {
        // Each byte is masked to 0-255 and written as two lowercase digits, so (byte) -1 becomes
        // ff; an empty array yields an empty string.
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    public static Rect loadPaddingRect(Context context, int i, int i2) {
        // Material's own reading of the dialog background insets (start/end swapped for RTL).
        return MaterialDialogs.getDialogBackgroundInsets(context, i, i2);
    }

    // Returns the shared client, creating and connecting it on first use.
    public static OplusApiClient getOplusClient(Context context) {
        ArrayList capabilities = OplusApiClient.capabilities;
        OplusApiClient oplusApiClient;
        // Locking on the client class makes the check and the creation one step, so concurrent
        // first calls create a single instance.
        synchronized (OplusApiClient.class) {
            OplusApiClient cached = OplusApiClient.instance;
            // A cached client is registered again through addThis2Cache before it is returned.
            if (cached != null) {
                cached.addThis2Cache();
                oplusApiClient = OplusApiClient.instance;
            } else {
                OplusClientConfig oplusClientConfig;
                // The config kind, and the runnable and handler built with it, depend on whether
                // ServiceCheck finds the named package: kind 1 if it does, kind 0 if not.
                if (ServiceCheck.check(context, "com.oplus.cosa")) {
                    oplusClientConfig = new OplusClientConfig(1);
                    oplusClientConfig.service = null;
                    oplusClientConfig.listener = null;
                    oplusClientConfig.bound = false;
                    oplusClientConfig.switchRunnable = new OplusSwitchRunnable(oplusClientConfig, 2);
                    oplusClientConfig.callbackHandler = new OplusCallbackHandler(oplusClientConfig, (byte) 0);
                } else {
                    oplusClientConfig = new OplusClientConfig(0);
                    oplusClientConfig.service = null;
                    oplusClientConfig.listener = null;
                    oplusClientConfig.bound = false;
                    oplusClientConfig.switchRunnable = new OplusSwitchRunnable(oplusClientConfig, 1);
                    oplusClientConfig.callbackHandler = new OplusCallbackHandler(oplusClientConfig);
                }
                OplusApiClient created = new OplusApiClient(context, OplusApiClient.api, null, new ClientSettings(context.getPackageName(), 100001, OplusApiClient.capabilities));
                // The config goes into the static field before connect runs, and the instance is
                // published only after checkCapability returns; if either call throws, instance
                // stays null and the next call starts over.
                OplusApiClient.config = oplusClientConfig;
                oplusClientConfig.connect(context);
                created.checkCapability();
                OplusApiClient.instance = created;
                oplusApiClient = created;
            }
        }
        return oplusApiClient;
    }

    public static void reportUndeliverable(Throwable th) {
        // Null becomes a NullPointerException, and the listed types pass through unchanged. Any
        // other throwable is wrapped in UndeliverableException before it is printed and handed to
        // the current thread's uncaught exception handler.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof MissingBackpressureException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeException)) {
            th = new UndeliverableException(th);
        }
        th.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, th);
    }

    /**
     * Subtracts produced items from a request count and leaves Long.MAX_VALUE untouched. If the
     * count would drop below zero, e.g. 3 minus 5 giving -2, that is reported and the count is set
     * to 0 instead.
     */
    public static void subtractRequested(AtomicLong atomicLong, long j) {
        long j2;
        long j3;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MAX_VALUE) {
                return;
            }
            j3 = j2 - j;
            if (j3 < 0) {
                reportUndeliverable(new IllegalStateException("More produced than requested: " + j3));
                j3 = 0;
            }
        } while (!atomicLong.compareAndSet(j2, j3));
    }

    // Adds an empty animator spanning the longest child so the set lasts that long.
    public static void playAllTogether(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            // Each child ends at its start delay plus its duration, so a delay of 100 with a
            // duration of 300 ends at 400.
            j = Math.max(j, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator padding = ValueAnimator.ofInt(0, 0);
        padding.setDuration(j);
        // The caller's list gains the padding animator at index 0; an empty list still gets a
        // padding animator of zero length.
        arrayList.add(0, padding);
        animatorSet.playTogether(arrayList);
    }

    // Splits a version string on '.', '-' and '_' and reads the leading digits of each part.
    public static ArrayList parseVersionParts(String str) {
        // Split with no limit on parts; case does not matter for these separators.
        Iterable parts = (Iterable) StringsKt.split(str, new char[]{'.', '-', '_'}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            int length = part.length();
            int value = 0;
            for (int i = 0; i < length; i++) {
                // Each part is cut at its first non-digit, and a part with no leading digits, or
                // too many to fit an int, becomes 0: 1.2.3-beta gives [1, 2, 3, 0] and 10rc1 gives
                // [10].
                if (!Character.isDigit(part.charAt(i))) {
                    part = part.substring(0, i);
                    break;
                }
            }
            Integer parsed = StringsKt.toIntOrNull(part);
            if (parsed != null) {
                value = parsed;
            }
            arrayList.add(Integer.valueOf(value));
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // Every kind prints as Object does.
        return super.toString();
    }
}
