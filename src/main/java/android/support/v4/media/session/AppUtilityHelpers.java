package android.support.v4.media.session;

import app.diet.DietRepository;

import app.components.RouteContent;
import app.components.ActionSlotLambda;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import app.util3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import app.home.ui.TopBarTitle;

import app.support.CompatUtils;

import app.upgrade.UpgradeConfig;

import kotlin.ranges.RangesKt;

import app.cache.DiskCacheFileVisitor;
import app.cache.OaidServiceConnection;

import httpdns.logging.HttpDnsLogger;

import app.buffer.BufferState;

import app.drawable.DrawableWrapper;
import app.drawable.DrawableGroup;
import app.drawable.HeroLayout;

import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for JSON parsing, crypto, dates, Rx subscriptions and UI.
 */
public abstract class AppUtilityHelpers {

    /**
     * Rethrows fatal exceptions that must not be swallowed by normal error handling.
     */
    public static void rethrowFatal(final Throwable t) {
        // Only these three are rethrown. Anything else returns normally so the caller can deliver
        // it as an ordinary error.
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
        if (t instanceof LinkageError) throw (LinkageError) t;
    }

    /**
     * Prefixes each entry in the array with the rule's host when the host differs from
     * the rule's address and holds a single comma-free value.
     *
     * @param hosts   the list of address strings
     * @param uriRule the URI rule containing host and address fields
     * @return a new array with prefixes applied, or the original array unchanged
     */
    public static String[] prefixEntries(final String[] hosts, final app.net.UriRule uriRule) {
        final String host = uriRule.host;
        // Hosts are returned unchanged when empty, when host equals the address, or when host has
        // a comma. Otherwise host "h" and entry "x" give "h:x".
        if (hosts.length <= 0 || host.equals(uriRule.address)
                || host.split(",").length != 1) {
            return hosts;
        }
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0, length = hosts.length; i < length; ++i) {
            list.add(host + ":" + hosts[i]);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Reads a boolean field from a JsonObject, returning {@code defaultValue} on any failure.
     */
    public static boolean getJsonBoolean(final com.google.gson.JsonObject obj, final String key, final boolean defaultValue) {
        final com.google.gson.JsonElement el = obj.get(key);
        if (el == null) {
            return defaultValue;
        }
        if (!el.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            if (el.getAsJsonPrimitive().isBoolean()) {
                return el.getAsBoolean();
            }
            if (el.getAsJsonPrimitive().isString()) {
                // A string value yields the comparison result and never falls back to the default.
                return app.util3.StringConverters.equals(el.getAsString(), "true", true);
            }
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Reads a long field from a JsonObject, returning {@code defaultValue} on any failure.
     */
    public static long getJsonLong(final com.google.gson.JsonObject obj, final String key, final long defaultValue) {
        final com.google.gson.JsonElement el = obj.get(key);
        if (el == null) {
            return defaultValue;
        }
        if (!el.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            if (el.getAsJsonPrimitive().isNumber()) {
                return el.getAsLong();
            }
            if (el.getAsJsonPrimitive().isString()) {
                // An unparsable string yields the default.
                final Long l = app.util3.StringConverters.toLongOrNull(el.getAsString());
                return l != null ? l : defaultValue;
            }
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Reads a String field from a JsonObject, returning {@code defaultValue} on any failure.
     */
    public static String getJsonString(final com.google.gson.JsonObject obj, final String key, final String defaultValue) {
        final com.google.gson.JsonElement el = obj.get(key);
        if (el == null) {
            return defaultValue;
        }
        if (!el.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            // Any primitive is returned as text, so a boolean true gives "true". An explicit JSON
            // null is not a primitive and yields the default.
            return el.getAsString();
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Parses a JsonObject update config into an {@link UpgradeConfig}; blank texts fall back
     * to their defaults and a negative suppress period becomes zero.
     */
    public static UpgradeConfig parseUpdateConfig(final com.google.gson.JsonObject o) {
        final boolean featureEnable = getJsonBoolean(o, "feature_enable", false);
        final boolean active = getJsonBoolean(o, "active", false);
        // Unlike the other flags, force defaults to true.
        final boolean force = getJsonBoolean(o, "force", true);
        final int suppressDays = (int) RangesKt.coerceIn(getJsonLong(o, "suppress_days", 2), Integer.MIN_VALUE, Integer.MAX_VALUE);
        // A negative suppress period becomes 0.
        final int nonNegativeSuppressDays = suppressDays < 0 ? 0 : suppressDays;
        final String minVersion = getJsonString(o, "min_version", "");
        final long minBuild = getJsonLong(o, "min_build", 0);
        final String title = getJsonString(o, "title", "\u53d1\u73b0\u65b0\u7248\u672c");
        final String content = getJsonString(o, "content", "\u8bf7\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c\u540e\u7ee7\u7eed\u4f7f\u7528");
        final String confirm = getJsonString(o, "confirm", "\u7acb\u5373\u66f4\u65b0");
        final String cancel = getJsonString(o, "cancel", "\u7a0d\u540e\u518d\u8bf4");
        final String jumpUrl = getJsonString(o, "jump_url", "https://www.product.example/");
        // A present but blank text also falls back here. getJsonString only defaults when the key
        // is absent or not a primitive.
        return new UpgradeConfig(
                featureEnable,
                active,
                force,
                nonNegativeSuppressDays,
                minVersion,
                minBuild,
                StringUtils.isBlank(title) ? "\u53d1\u73b0\u65b0\u7248\u672c" : title,
                StringUtils.isBlank(content) ? "\u8bf7\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c\u540e\u7ee7\u7eed\u4f7f\u7528" : content,
                StringUtils.isBlank(confirm) ? "\u7acb\u5373\u66f4\u65b0" : confirm,
                StringUtils.isBlank(cancel) ? "\u7a0d\u540e\u518d\u8bf4" : cancel,
                StringUtils.isBlank(jumpUrl) ? "https://www.product.example/" : jumpUrl
        );
    }

    /**
     * Lower-cases ASCII characters only, leaving non-ASCII unchanged.
     */
    public static String toLowerCaseAscii(final String in) {
        final int length = in.length();
        for (int i = 0; i < length; ++i) {
            final char ch = in.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                // A copy is made only at the first uppercase char, and the scan continues from
                // there. Input with no uppercase is returned as the same instance.
                final char[] newChars = in.toCharArray();
                while (i < length) {
                    final char newChar = newChars[i];
                    if (newChar >= 'A' && newChar <= 'Z') {
                        // XOR with ' ' (0x20) flips the case bit: 'A' (65) ^ 32 = 97 'a'.
                        newChars[i] = (char) (newChar ^ ' ');
                    }
                    ++i;
                }
                return String.valueOf(newChars);
            }
        }
        return in;
    }

    /**
     * Returns a human-readable toString for a collection.
     */
    public static String collectionToString(final java.util.Collection<?> original) {
        final StringBuilder builder = new StringBuilder("[");
        if (original != null) {
            if (!original.isEmpty()) {
                for (final Object obj : original) {
                    builder.append((obj == null) ? "null" : obj.toString()).append(", ");
                }
                // Drops the trailing ", ". A null or empty collection gives "[]".
                builder.setLength(builder.length() - 2);
            }
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Joins elements with a comma separator.
     */
    public static String joinWithComma(final String[] arr) {
        if (isEmptyArray(arr)) return "";
        //noinspection ConstantConditions
        if (android.text.TextUtils.isEmpty(",")) return "";
        final StringBuilder sb = new StringBuilder();
        for (final String s : arr) {
            sb.append(s).append(",");
        }
        // Drops the trailing comma. Null elements are appended as "null".
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Upper-cases ASCII characters only, leaving non-ASCII unchanged.
     */
    public static String toUpperCaseAscii(final String in) {
        final int length = in.length();
        for (int i = 0; i < length; ++i) {
            final char ch = in.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                final char[] newChars = in.toCharArray();
                while (i < length) {
                    final char newChar = newChars[i];
                    if (newChar >= 'a' && newChar <= 'z') {
                        // XOR with 0x20 clears the case bit: 'a' (97) ^ 32 = 65 'A'.
                        newChars[i] = (char) (newChar ^ ' ');
                    }
                    ++i;
                }
                return String.valueOf(newChars);
            }
        }
        return in;
    }

    /**
     * Subscribes {@code actual} to the observable chain defined by {@code source},
     * applying {@code mapper} to unwrap callables. Returns true if the source was
     * callable (i.e. the chain was fully handled), false if the caller should handle
     * it normally.
     */
    public static boolean subscribeCallableChain(
            final io.reactivex.ObservableSource source,
            final io.reactivex.Observer actual,
            final app.functions.Consumer3 mapper) {
        // A non-callable source returns false, and the caller subscribes to it in the usual way.
        if (source instanceof java.util.concurrent.Callable) {
            final Object obj;
            try {
                obj = ((java.util.concurrent.Callable) source).call();
            } catch (final Throwable t) {
                // Fatal errors propagate. Everything else goes to the observer as onError.
                rethrowFatal(t);
                app.rx.EmptyDisposable.error(t, actual);
                return true;
            }
            // A null value from the callable means empty: the observer only gets onComplete.
            if (obj == null) {
                app.rx.EmptyDisposable.complete(actual);
                return true;
            }
            final io.reactivex.ObservableSource mapped;
            try {
                final Object apply = mapper.apply(obj);
                app.rx.ObjectHelper.requireNonNull(apply, "The mapper returned a null ObservableSource");
                mapped = (io.reactivex.ObservableSource) apply;
            } catch (final Throwable t3) {
                rethrowFatal(t3);
                app.rx.EmptyDisposable.error(t3, actual);
                return true;
            }
            // A callable inner source is read directly and emitted as a scalar instead of being
            // subscribed.
            if (mapped instanceof java.util.concurrent.Callable) {
                Object obj2;
                try {
                    obj2 = ((java.util.concurrent.Callable) mapped).call();
                } catch (final Throwable t2) {
                    rethrowFatal(t2);
                    app.rx.EmptyDisposable.error(t2, actual);
                    return true;
                }
                if (obj2 == null) {
                    app.rx.EmptyDisposable.complete(actual);
                    return true;
                }
                final app.rx.ScalarSubscription scalarSubscription = new app.rx.ScalarSubscription(actual, obj2);
                // onSubscribe must reach the observer before run emits the value.
                actual.onSubscribe(scalarSubscription);
                scalarSubscription.run();
            } else {
                mapped.subscribe(actual);
            }
            // Every path through a callable source has fully handled the observer.
            return true;
        }
        return false;
    }

    /**
     * XORs {@code n} bytes of {@code x} and {@code y} into {@code z}, advancing
     * all three buffer positions.
     */
    public static final void xorBuffers(
            final ByteBuffer z,
            final ByteBuffer x,
            final ByteBuffer y,
            final int n) {
        // All bounds are checked before the first get or put, so no buffer position moves when
        // this throws.
        if (n < 0 || x.remaining() < n || y.remaining() < n || z.remaining() < n) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < n; ++i) {
            z.put((byte) (x.get() ^ y.get()));
        }
    }

    /**
     * Produces a new array whose {@code i}-th byte is {@code x[xo+i] ^ y[yo+i]}.
     */
    public static final byte[] xorBytesRange(
            final byte[] x,
            final int xo,
            final byte[] y,
            final int yo,
            final int length) {
        // The subtraction form avoids computing xo + length, which could overflow.
        if (length < 0 || x.length - length < xo || y.length - length < yo) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        final byte[] z = new byte[length];
        for (int i = 0; i < length; ++i) {
            z[i] = (byte) (x[i + xo] ^ y[i + yo]);
        }
        return z;
    }

    /**
     * Equal-length variant of {@link #xorBytesRange}.
     */
    public static final byte[] xorBytes(final byte[] x, final byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytesRange(x, 0, y, 0, x.length);
    }

    /** Top app bar showing {@code title}; the restart scope is re-registered with the same arguments. */
    public static final void AppTopBar(final String title, Function0 onBack, final Composer composer, final int changed) {
        final Composer group = composer.startRestartGroup(-184606055);
        // The low two bits describe title: 4 means changed and 2 means unchanged, unless the
        // caller already set them.
        final int dirty = ((changed & 6) == 0 ? (group.changed(title) ? 4 : 2) | changed : changed) | 0x30;
        // 0x13 keeps the title bits plus 0x10, which the line above always sets. The body is
        // skipped only when title is unchanged and the composer allows skipping.
        if ((dirty & 0x13) == 18 && group.getSkipping()) {
            group.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-184606055, dirty, -1,
                        "com.ixrara.nosh.base.components.AppTopBar (AppTopBar.kt:11)");
            }
            AppBarKt.TopAppBar(ComposableLambdaKt.composableLambda(group, 236940117, true, new TopBarTitle(title, 1)), null,
                    ComposableLambdaKt.composableLambda(group, -2056140909, true, new ActionSlotLambda(0, null)), null, null, null,
                    null, group, 390, 122);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            onBack = null;
        }
        final ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            // The restart scope calls back with the same title and changed flags.
            scope.updateScope(new RouteContent(title, onBack, changed, 0));
        }
    }

    /** Appends {@code element} to {@code appendable}, through {@code transform} when one is given. */
    public static void appendElement(final Appendable appendable, final Object element, final Function1 transform) throws IOException {
        if (transform != null) {
            // The transform result must be a CharSequence, or this cast throws.
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element is appended as "null", per Appendable.
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

    /** Marks {@code state} read-only and returns the shared empty instance when it holds nothing. */
    public static BufferState freeze(final BufferState state) {
        state.checkMutable();
        state.readOnly = true;
        // The state stays marked read-only even when the shared empty instance is returned.
        return state.size <= 0 ? BufferState.EMPTY : state;
    }

    /** Closes {@code closeable} if present, logging instead of throwing on failure. */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            HttpDnsLogger.debug("Close %s", closeable);
            try {
                // Only IOException is caught. Runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException e) {
                HttpDnsLogger.error("exception: %s", e);
            }
        }
    }

    /** Concatenates the given arrays, failing when the total size would overflow an int. */
    public static byte[] concat(final byte[]... chunks) throws GeneralSecurityException {
        int total = 0;
        for (final byte[] chunk : chunks) {
            // Compared against MAX_VALUE minus the chunk length, so the sum is never computed past
            // overflow. With total = MAX_VALUE - 3 and a 4-byte chunk this throws.
            if (total > Integer.MAX_VALUE - chunk.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += chunk.length;
        }
        final byte[] result = new byte[total];
        int offset = 0;
        for (final byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    /**
     * Decodes a Base64 string whose first 16 bytes are the IV and decrypts the remaining bytes
     * with AES/CBC, using the secret (zero-padded to 16 characters) as the key. Returns an empty
     * string on any failure.
     */
    public static String decryptAesCbc(final String value, final String secret) {
        if (!android.text.TextUtils.isEmpty(value) && !android.text.TextUtils.isEmpty(secret)) {
            try {
                final byte[] decode = app.codec.Base64Decoder.decode(value);
                // The first 16 bytes are the IV, so shorter input cannot hold one.
                if (decode.length < 16) return "";
                final byte[] iv = new byte[16];
                System.arraycopy(decode, 0, iv, 0, 16);
                final javax.crypto.spec.IvParameterSpec spec = new javax.crypto.spec.IvParameterSpec(iv);
                final int length = decode.length - 16;
                final byte[] encrypted = new byte[length];
                System.arraycopy(decode, 16, encrypted, 0, length);
                final javax.crypto.Cipher instance = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");
                // 2 is Cipher.DECRYPT_MODE.
                instance.init(2, buildAesKeySpec(secret), spec);
                final byte[] doFinal = instance.doFinal(encrypted);
                if (doFinal == null) return "";
                return new String(doFinal, java.nio.charset.Charset.forName("utf-8"));
            } catch (final Exception ex) {
                return "";
            }
        } else {
            return "";
        }
    }

    /** Null-safe equality check. */
    public static boolean objectsEqual(final Object first, final Object second) {
        // Two nulls are equal through the identity check.
        return first == second || first != null && first.equals(second);
    }

    /** Compares the two texts, ignoring case for ASCII letters only. */
    public static boolean equalsIgnoreAsciiCase(final String s, final CharSequence sequence) {
        final int length = sequence.length();
        if (sequence == s) {
            return true;
        }
        if (length != s.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            final char ch = sequence.charAt(i);
            final char other = s.charAt(i);
            if (ch != other) {
                // Maps a letter of either case to 0..25, so 'A' (65) and 'a' (97) both give 0. Any
                // other char lands at 26 or above, since char arithmetic wraps instead of going
                // negative: '[' (91) gives 123 - 97 = 26, and '@' (64) gives 96 - 97, which wraps
                // to 65535.
                final char letterIndex = (char) ((ch | 0x20) - 97);
                // Unequal chars match only when both are letters of the same index, because only
                // letters map below 26.
                if (letterIndex >= '\u001a' || letterIndex != (char) ((other | 0x20) - 97)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Returns the formatted dates of the seven days starting at {@code start}. */
    public static ArrayList weekDatesFrom(final String start) {
        // Text that does not match the formatter throws DateTimeParseException.
        final LocalDate date = LocalDate.parse(start, DietRepository.DATE_FORMATTER);
        final IntRange range = RangesKt.until(0, 7);
        final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        final Iterator iterator = range.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            list.add(date.plusDays(((IntIterator) iterator).nextInt()).format(DietRepository.DATE_FORMATTER));
        }
        return list;
    }

    public static javax.crypto.spec.SecretKeySpec buildAesKeySpec(final String s) throws java.io.UnsupportedEncodingException {
        final int length = s.length();
        String str = s;
        // Padding counts chars, not bytes. "abc" becomes "abc0000000000000", giving 16 key bytes.
        // A secret of 16 or more chars is used as is, and a non-ASCII char adds extra UTF-8 bytes.
        // A resulting length other than 16, 24 or 32 bytes makes cipher init throw.
        if (length < 16) {
            final StringBuilder stringBuilder = CompatUtils.newStringBuilder(s);
            for (int i = 0; i < 16 - length; ++i) {
                stringBuilder.append("0");
            }
            str = stringBuilder.toString();
        }
        return new javax.crypto.spec.SecretKeySpec(str.getBytes("utf-8"), "AES");
    }

    /**
     * Creates a SimpleDateFormat for the device's short-style date format with spaces stripped,
     * in the default locale, UTC time zone, strict mode.
     */
    public static java.text.SimpleDateFormat createLocalizedDateFormat() {
        // 3 is DateFormat.SHORT. The cast assumes the platform returns a SimpleDateFormat.
        final String pattern = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(3, java.util.Locale.getDefault()))
                .toLocalizedPattern().replaceAll("\\s+", "");
        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        return format;
    }

    /**
     * Returns the localized date pattern with d/M/y letters replaced with localized strings
     * from resources.
     */
    public static String localizeDatePattern(final android.content.res.Resources resources, final java.text.SimpleDateFormat simpleDateFormat) {
        final String localizedPattern = simpleDateFormat.toLocalizedPattern();
        final String string = resources.getString(2131886350);
        final String string2 = resources.getString(2131886349);
        final String string3 = resources.getString(2131886348);
        // Replacements run in the order d, M, y. A resource text that contains M or y would be
        // rewritten by the later passes. These are regex replacements, so '$' or '\' in a resource
        // text is treated as a group reference or escape.
        final String replaceAll = localizedPattern.replaceAll("d", string3);
        return replaceAll.replaceAll("M", string2).replaceAll("y", string);
    }

    /** Returns today's date at UTC midnight as a Calendar. */
    public static Calendar getTodayUtcDate() {
        // The current instant is read in the device zone but cut to its UTC date, which can differ
        // from the local date near midnight.
        return normalizeToUtcDate(Calendar.getInstance());
    }

    /** Returns a UTC calendar holding the time of {@code calendar}, or a cleared one when it is null. */
    public static Calendar getUtcCalendar(final Calendar calendar) {
        final Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (calendar == null) {
            // A cleared calendar has all fields unset, so it stands for the epoch until set.
            instance.clear();
        } else {
            instance.setTimeInMillis(calendar.getTimeInMillis());
        }
        return instance;
    }

    /** Converts a UTC millisecond timestamp to the UTC midnight timestamp for the same date. */
    public static long toUtcMidnightMillis(final long timeInMillis) {
        // 90000000 ms (25 hours) yields 86400000, midnight of the next UTC day.
        final Calendar utcCalendar = getUtcCalendar(null);
        utcCalendar.setTimeInMillis(timeInMillis);
        return normalizeToUtcDate(utcCalendar).getTimeInMillis();
    }

    /** Creates a failed {@link datasource.SimpleDataSource} carrying {@code ex}. */
    public static datasource.SimpleDataSource failureResult(final Exception ex) {
        final datasource.SimpleDataSource simpleDataSource = new datasource.SimpleDataSource();
        simpleDataSource.setFailure(ex);
        return simpleDataSource;
    }

    /** Returns true when the array is null or has no elements. */
    public static boolean isEmptyArray(final Object[] a) {
        return a == null || a.length == 0;
    }

    /** Returns true when the byte is not a UTF-8 continuation byte. */
    public static boolean isUtf8CharStart(final byte b) {
        // Bytes are signed here. Continuation bytes 0x80..0xBF are -128..-65, so b > -65 accepts
        // ASCII (0..127) and lead bytes 0xC0..0xFF (-64..-1).
        return b > -65;
    }

    public static List singletonStringList(final String o) {
        return Collections.singletonList(o);
    }

    /** Reads all remaining bytes of {@code inputStream}. */
    public static final byte[] readStreamBytes(final InputStream inputStream) throws IOException {
        // available() is only a hint. The buffer starts at 8192 bytes or more and grows as needed.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /** Copies all bytes from {@code inputStream} to {@code outputStream} in 8 KiB chunks. */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] array = new byte[8192];
        // read returns -1 at end of stream. A 0-byte read writes nothing and loops again.
        for (int n = inputStream.read(array); n >= 0; n = inputStream.read(array)) {
            outputStream.write(array, 0, n);
        }
    }

    /** Returns a UTC calendar set to midnight of the UTC date of {@code calendar}. */
    public static Calendar normalizeToUtcDate(final Calendar calendar) {
        final Calendar utcCalendar = getUtcCalendar(calendar);
        final Calendar utcCalendar2 = getUtcCalendar(null);
        // 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The second calendar was cleared, so hour,
        // minute, second and millisecond stay zero.
        utcCalendar2.set(utcCalendar.get(1), utcCalendar.get(2), utcCalendar.get(5));
        return utcCalendar2;
    }

    /**
     * Returns the first {@link HeroLayout} found in {@code drawable}, looking through wrappers
     * and the children of drawable groups.
     */
    public static HeroLayout findAnimatedDrawable(final Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof HeroLayout) {
            return (HeroLayout) drawable;
        } else if (drawable instanceof DrawableWrapper) {
            return findAnimatedDrawable(((DrawableWrapper) drawable).getDrawable());
        } else {
            if (drawable instanceof DrawableGroup) {
                final DrawableGroup group = (DrawableGroup) drawable;
                // Children are searched depth-first, and the first match wins.
                int childCount = group.children.length;
                for (int i = 0; i < childCount; ++i) {
                    final HeroLayout findAnimatedDrawable = findAnimatedDrawable(group.getChild(i));
                    if (findAnimatedDrawable != null) {
                        return findAnimatedDrawable;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Reads the OAID from the global settings cache, falling back to binding the OAID service
     * and waiting up to two seconds for its answer.
     */
    public static DiskCacheFileVisitor getAdvertisingIdInfo(final Context context) throws IOException {
        final OaidServiceConnection serviceConnection = new OaidServiceConnection();
        serviceConnection.context = context;
        if (!OaidServiceConnection.isServiceAvailable(context)) {
            throw new IOException("Service not found or advertisingId not available");
        }
        try {
            final String string = Settings.Global.getString(context.getContentResolver(), "oaid_limit_state");
            final String string2 = Settings.Global.getString(context.getContentResolver(), "oaid");
            // The cache is used only when both settings are non-empty. Boolean.parseBoolean gives
            // false for anything but "true" in any case.
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                final boolean parseBoolean = Boolean.parseBoolean(string);
                final DiskCacheFileVisitor diskCacheFileVisitor = new DiskCacheFileVisitor();
                diskCacheFileVisitor.rootFound = parseBoolean;
                diskCacheFileVisitor.cache = string2;
                return diskCacheFileVisitor;
            }
        } catch (Throwable th) {
            // A settings failure is logged and the service binding below is still tried.
            CompatUtils.logError("getAdvertisingIdInfo cache error=", "AdvertisingIdPlatform", th);
        }
        try {
            final Intent intent = new Intent();
            intent.setAction("com.hihonor.id.HnOaIdService");
            intent.setPackage("com.hihonor.id");
            // 1 is Context.BIND_AUTO_CREATE.
            context.bindService(intent, serviceConnection, 1);
            // The await outcome is ignored. On timeout the method returns whatever result the
            // connection holds at that moment.
            serviceConnection.latch.await(2000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e("AdvertisingIdPlatform", "getAdvertisingIdInfo error=" + e.getMessage());
            // An error here yields null, whereas a missing service throws IOException before any
            // lookup.
            return null;
        } finally {
            // Runs on every path, including the null return above.
            serviceConnection.unbind();
        }
        return serviceConnection.result;
    }
}
