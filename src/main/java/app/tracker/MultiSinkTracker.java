package app.tracker;

import app.collections.ArrayUtils;
import app.collections.CollectionUtils2;
import app.collections.MapCapacity;
import app.core.ColorStop;
import app.core.ResultFailure;
import app.core.ResultUtils;
import app.core.Unit;
import app.log.LogInstance;
import app.text.StringUtils;
import app.ui.AuthSession;
import app.ui.ServiceProvider;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mode 0 passes each call on to a list of sinks. Mode 1 reports to Umeng as a "network_fail"
 * event, using the application context.
 */
public final class MultiSinkTracker implements TrackerSink {
    public final int mode;
    public final Object target;

    /**
     * Stores the list itself, so later changes to it reach log and init.
     */
    public MultiSinkTracker(List sinks) {
        this.mode = 0;
        this.target = sinks;
    }

    /**
     * Keeps the application context rather than the given one, so no Activity is held.
     */
    public MultiSinkTracker(Context context, ServiceProvider serviceProvider) {
        this.mode = 1;
        this.target = context.getApplicationContext();
    }

    @Override
    public final void log(int code, String path, String message) {
        switch (this.mode) {
            case 0:
                // Each sink runs in its own try. A sink that throws is logged by class name, and
                // the remaining sinks still get the call.
                for (TrackerSink sink : (List<? extends TrackerSink>) this.target) {
                    Object result;
                    try {
                        sink.log(code, path, message);
                        result = Unit.INSTANCE;
                    } catch (Throwable th2) {
                        result = new ResultFailure(th2);
                    }
                    Throwable exceptionOrNullFailure = ResultUtils.exceptionOrNullFailure(result);
                    if (exceptionOrNullFailure != null) {
                        LogInstance.e(new Object[]{sink.getClass().getSimpleName()});
                    }
                }
                return;
            default:
                // A null message becomes an empty string. Path is passed as is and may be null.
                Map mapOf = MapCapacity.mapOf(new ColorStop("path", path), new ColorStop("code", String.valueOf(code)), new ColorStop("message", message == null ? "" : message));
                String currentAuthUid = AuthSession.currentAuthUid();
                // Manufacturer and model, without blank parts and without case-insensitive duplicates
                ArrayList<String> deviceParts = new ArrayList<>();
                for (String part : (Iterable<String>) ArrayUtils.asList(new String[]{Build.MANUFACTURER, Build.MODEL})) {
                    if (!StringUtils.isBlank(part)) {
                        deviceParts.add(part);
                    }
                }
                HashSet<String> seenParts = new HashSet<>();
                ArrayList<String> distinctParts = new ArrayList<>();
                for (String part : deviceParts) {
                    // Case-insensitive check: MANUFACTURER "Google" and MODEL "google" leave only
                    // "Google".
                    if (seenParts.add(part.toLowerCase(Locale.ROOT))) {
                        distinctParts.add(part);
                    }
                }
                // Joined with single spaces, e.g. "Xiaomi Mi 9". Empty when both parts are blank,
                // which then becomes "unknown".
                String deviceName = CollectionUtils2.joinToString(distinctParts, " ", null, null, null, 62);
                if (StringUtils.isBlank(currentAuthUid)) {
                    currentAuthUid = "unknown";
                }
                Map uidAndDevice = MapCapacity.mapOf(new ColorStop("uid", currentAuthUid), new ColorStop("device", StringUtils.isBlank(deviceName) ? "unknown" : deviceName));
                ArrayList<ColorStop> params = new ArrayList<>();
                // Entries with a null value, such as a null path, are dropped here rather than
                // sent.
                for (Map.Entry entry : (Iterable<Map.Entry>) mapOf.entrySet()) {
                    Object value = entry.getValue();
                    if (value != null) {
                        params.add(new ColorStop((String) entry.getKey(), value.toString()));
                    }
                }
                // Insertion order is uid, device, then path, code, message. A same-named key from
                // the second map would overwrite the first.
                AbstractMap eventParams = new LinkedHashMap<>(uidAndDevice);
                eventParams.putAll(MapCapacity.toMap(params));
                Object result;
                try {
                    // Failures of the analytics call are logged and swallowed, so log does not
                    // throw in this mode.
                    MobclickAgent.onEvent((Context) this.target, "network_fail", eventParams);
                    result = Unit.INSTANCE;
                } catch (Throwable th3) {
                    result = new ResultFailure(th3);
                }
                Throwable exceptionOrNullFailure2 = ResultUtils.exceptionOrNullFailure(result);
                if (exceptionOrNullFailure2 != null) {
                    LogInstance.e(new Object[]{"network_fail"});
                    return;
                }
                return;
        }
    }

    @Override
    public final void init() {
        switch (this.mode) {
            case 0:
                for (TrackerSink sink : (List<? extends TrackerSink>) this.target) {
                    Object result;
                    try {
                        sink.init();
                        result = Unit.INSTANCE;
                    } catch (Throwable th2) {
                        result = new ResultFailure(th2);
                    }
                    Throwable exceptionOrNullFailure = ResultUtils.exceptionOrNullFailure(result);
                    if (exceptionOrNullFailure != null) {
                        LogInstance.e(new Object[]{sink.getClass().getSimpleName()});
                    }
                }
                return;
            // Mode 1 needs no setup.
            default:
                return;
        }
    }

    private final void flush() {
    }
}
