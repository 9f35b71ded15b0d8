/*
 * The constructor picks one of two behaviours. Mode 0 fans each call out to a list of sinks. Mode
 * 1 sends network failures to MobclickAgent as "network_fail" events with a uid and a device name
 * attached. target holds the list in mode 0 and the application context in mode 1, and mode
 * decides how it is cast. In mode 0 each sink runs inside its own try, so a failing sink neither
 * stops the others nor reaches the caller. init does nothing in mode 1.
 */
package app.tracker;


import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MultiSinkTracker implements TrackerSink {
    private static final String TAG = "MultiSinkTracker";
    /**
     * 0 comes from the list constructor and 1 from the context constructor; any value other than 0
     * takes the MobclickAgent path.
     */
    public final int mode;
    /**
     * Declared as Object because its type depends on mode: a List of TrackerSink in mode 0, the
     * application Context in mode 1.
     */
    public final Object target;
    /** Mode 1: supplies the current user id. */
    public final Function0<?> userId;

    /**
     * The list reference is stored as given, and its elements are cast to TrackerSink only when
     * they are iterated.
     */
    public MultiSinkTracker(List sinks) {
        this.mode = 0;
        this.target = sinks;
        this.userId = null;
    }

    public MultiSinkTracker(Context context, Function0<?> serviceProvider) {
        this.mode = 1;
        this.target = context.getApplicationContext();
        this.userId = serviceProvider;
    }

    @Override
    public final void log(int code, String path, String message) {
        switch (this.mode) {
            case 0:
                // Sinks are called in list order; an empty list does nothing.
                for (TrackerSink sink : (List<? extends TrackerSink>) this.target) {
                    Object result;
                    try {
                        sink.log(code, path, message);
                        result = Unit.INSTANCE;
                    } catch (Throwable th2) {
                        result = th2;
                    }
                    Throwable exceptionOrNullFailure = result instanceof Throwable ? (Throwable) result : null;
                    if (exceptionOrNullFailure != null) {
                        // A failure is logged under the failing sink's simple class name, and the
                        // loop moves on to the next sink.
                        Log.e(TAG, sink.getClass().getSimpleName(), exceptionOrNullFailure);
                    }
                }
                return;
            default:
                Map mapOf = MapsKt.mapOf(new Pair("path", path), new Pair("code", String.valueOf(code)), new Pair("message", message == null ? "" : message));
                String currentAuthUid = (String) this.userId.invoke();
                // Manufacturer and model, without blank parts and without case-insensitive duplicates
                ArrayList<String> deviceParts = new ArrayList<>();
                for (String part : (Iterable<String>) ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.MODEL})) {
                    if (!StringsKt.isBlank(part)) {
                        deviceParts.add(part);
                    }
                }
                HashSet<String> seenParts = new HashSet<>();
                ArrayList<String> distinctParts = new ArrayList<>();
                for (String part : deviceParts) {
                    // Lowercasing with Locale.ROOT keeps the duplicate check independent of the
                    // device locale. For example, "Google" and "google" give "Google", while
                    // "Samsung" and "SM-G991B" give "Samsung SM-G991B".
                    if (seenParts.add(part.toLowerCase(Locale.ROOT))) {
                        distinctParts.add(part);
                    }
                }
                String deviceName = String.join(" ", distinctParts);
                if (StringsKt.isBlank(currentAuthUid)) {
                    currentAuthUid = "unknown";
                }
                // If both parts were blank the device name is empty, so "unknown" is sent instead.
                Map uidAndDevice = MapsKt.mapOf(new Pair("uid", currentAuthUid), new Pair("device", StringsKt.isBlank(deviceName) ? "unknown" : deviceName));
                ArrayList<Pair<String, String>> params = new ArrayList<>();
                // Null values are dropped here. A null path leaves the path key out, while a null
                // message has already been turned into "".
                for (Map.Entry entry : (Iterable<Map.Entry>) mapOf.entrySet()) {
                    Object value = entry.getValue();
                    if (value != null) {
                        params.add(new Pair((String) entry.getKey(), value.toString()));
                    }
                }
                // uid and device are added first and the event fields after them, so a key present
                // in both would take the event value; LinkedHashMap keeps that insertion order.
                AbstractMap eventParams = new LinkedHashMap<>(uidAndDevice);
                eventParams.putAll(MapsKt.toMap(params));
                Object result;
                try {
                    // A failure from MobclickAgent is logged and not rethrown.
                    MobclickAgent.onEvent((Context) this.target, "network_fail", eventParams);
                    result = Unit.INSTANCE;
                } catch (Throwable th3) {
                    result = th3;
                }
                Throwable exceptionOrNullFailure2 = result instanceof Throwable ? (Throwable) result : null;
                if (exceptionOrNullFailure2 != null) {
                    Log.e(TAG, "network_fail", exceptionOrNullFailure2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void init() {
        switch (this.mode) {
            case 0:
                // Each sink is initialized in list order, with the same per-sink isolation as log.
                for (TrackerSink sink : (List<? extends TrackerSink>) this.target) {
                    Object result;
                    try {
                        sink.init();
                        result = Unit.INSTANCE;
                    } catch (Throwable th2) {
                        result = th2;
                    }
                    Throwable exceptionOrNullFailure = result instanceof Throwable ? (Throwable) result : null;
                    if (exceptionOrNullFailure != null) {
                        Log.e(TAG, sink.getClass().getSimpleName(), exceptionOrNullFailure);
                    }
                }
                return;
            default:
                return;
        }
    }

    private final void flush() {
    }
}
