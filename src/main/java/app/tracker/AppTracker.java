/*
 * Collects device, OS and app details into a TrackerConfig, hands it to the TrackerBiz singleton,
 * and then reports network failures as "network_fail" events. The initialized flag lets only one
 * init call run the setup, and a failed setup clears it so a later call can retry. Session and
 * launch ids are random UUIDs made once per instance. TrackerConfigImpl reads them, along with
 * appMode and the user id supplier, back from this object while events are tracked. Activity
 * lifecycle callbacks are registered at most once, and only when the stored context is an
 * Application.
 */
package app.tracker;


import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import com.ixrara.nosh.base.common.DeviceIdProvider;
import com.lorvodex.android.tracker_core.TrackerAppMode;
import com.lorvodex.android.tracker_core.TrackerBiz;
import com.lorvodex.android.tracker_core.TrackerConfig;
import com.lorvodex.android.tracker_core.TrackerEventDetail;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class AppTracker implements TrackerSink {
    private static final String TAG = "AppTracker";
    public final Context context;
    public final DeviceIdProvider deviceIdProvider;
    /**
     * Set by the first init call and cleared again if that setup throws.
     */
    public final AtomicBoolean initialized;
    /**
     * Stays set after a failed init, so a retried init never registers the lifecycle callbacks a
     * second time.
     */
    public final AtomicBoolean lifecycleRegistered;
    public final AtomicInteger networkFailEventCount;
    /** Supplies the current user id. */
    public final Function0<?> settings;
    /** Fixed for this process; the config hands them to every event. */
    public final String sessionId;
    public final String launchId;
    /** Kept by TrackerLifecycleCallbacks. */
    public volatile TrackerAppMode appMode;

    public AppTracker(Context context, DeviceIdProvider deviceIdProvider, Function0<?> serviceProvider) {
        this.deviceIdProvider = deviceIdProvider;
        this.settings = serviceProvider;
        // Only the application context is kept, so no Activity is held, and init can find an
        // Application here to register callbacks on.
        this.context = context.getApplicationContext();
        this.initialized = new AtomicBoolean(false);
        this.lifecycleRegistered = new AtomicBoolean(false);
        this.networkFailEventCount = new AtomicInteger(0);
        this.sessionId = UUID.randomUUID().toString();
        this.launchId = UUID.randomUUID().toString();
        // TrackerConfigImpl may read appMode before any lifecycle callback runs, so it needs a
        // starting value.
        this.appMode = TrackerAppMode.FOREGROUND;
    }

    @Override
    public final void init() {
        Throwable failure;
        // compareAndSet lets exactly one caller proceed; any call made while the flag is true
        // returns without doing anything.
        if (this.initialized.compareAndSet(false, true)) {
            Context context = this.context;
            // If the application context is not an Application, the callbacks are skipped, but
            // TrackerBiz is still initialized.
            Application application = context instanceof Application ? (Application) context : null;
            if (application != null && this.lifecycleRegistered.compareAndSet(false, true)) {
                application.registerActivityLifecycleCallbacks(new TrackerLifecycleCallbacks(this));
            }
            Object result;
            try {
                TrackerBiz trackerBiz = TrackerBiz.getInstance();
                Context context2 = this.context;
                // debuggable application
                boolean z = (context2.getApplicationInfo().flags & 2) != 0;
                TrackerConfig.Builder newBuilder = TrackerConfig.Builder.newBuilder();
                TrackerConfig.Builder withDeviceId = newBuilder.withDeviceId(this.deviceIdProvider.getDeviceId());
                String release = Build.VERSION.RELEASE;
                // Null Build strings are replaced with "" so the builder never receives null.
                TrackerConfig.Builder withOsVersionCode = withDeviceId.withOsVersionName(release == null ? "" : release).withOsVersionCode(Build.VERSION.SDK_INT);
                String[] abis = Build.SUPPORTED_ABIS;
                // Takes the first entry of SUPPORTED_ABIS, the device's preferred ABI; an empty
                // array gives "".
                String str = abis.length == 0 ? null : abis[0];
                if (str == null) {
                    str = "";
                }
                TrackerConfig.Builder withDeviceAbi = withOsVersionCode.withDeviceAbi(str);
                String brand = Build.BRAND;
                TrackerConfig.Builder withBrand = withDeviceAbi.withBrand(brand == null ? "" : brand);
                String model = Build.MODEL;
                TrackerConfig.Builder withModel = withBrand.withModel(model == null ? "" : model);
                TrackerConfig.Builder withAppIdBiz = withModel.withAppIdBiz(271);
                String str2;
                try {
                    // If the package lookup fails, or versionName is null, the version name
                    // becomes "" instead of aborting init.
                    str2 = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
                    if (str2 == null) {
                        str2 = "";
                    }
                } catch (Throwable th3) {
                    str2 = "";
                }
                TrackerConfig.Builder withAppVersionName = withAppIdBiz.withAppVersionName(str2);
                int i;
                try {
                    // The long version code is narrowed to int, so a value above Integer.MAX_VALUE
                    // would wrap; if the lookup fails the code is 0.
                    i = (int) PackageInfoCompat.getLongVersionCode(context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0));
                } catch (Throwable th4) {
                    i = 0;
                }
                TrackerConfig.Builder withChannel = withAppVersionName.withAppVersionCode(i).withChannel("official");
                String[] abis2 = Build.SUPPORTED_ABIS;
                // The app ABI comes from the same first supported ABI as the device ABI.
                String str3 = abis2.length == 0 ? null : abis2[0];
                if (str3 == null) {
                    str3 = "";
                }
                // The TrackerConfigImpl wired in here lets TrackerBiz query this tracker's ids,
                // app mode, user id and network type whenever it needs them.
                trackerBiz.init(context2, z, withChannel.withAppAbi(str3).withConfig(new TrackerConfigImpl(this)));
                Log.d(TAG, "init done");
                result = Unit.INSTANCE;
            } catch (Throwable th2) {
                result = th2;
            }
            failure = result instanceof Throwable ? (Throwable) result : null;
            if (failure != null) {
                // Clearing the flag allows a later init call to try again.
                this.initialized.set(false);
                Log.e(TAG, "init failed", failure);
                return;
            }
            return;
        }
    }

    @Override
    public final void log(int code, String path, String message) {
        // Event fields are all strings. For example, log(503, "/api/x", null) gives path "/api/x",
        // code "503" and message "".
        Map map = MapsKt.mapOf(new Pair("path", path), new Pair("code", String.valueOf(code)), new Pair("message", message == null ? "" : message));
        TrackerEventDetail.Builder withEventKey = TrackerEventDetail.Builder.newBuilder().withEventKey("network_fail");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            withEventKey.withDataString((String) entry.getKey(), (String) entry.getValue());
        }
        Object result;
        try {
            // log does not check initialized, so calls made before init go straight to TrackerBiz;
            // any error is logged and swallowed.
            TrackerBiz.getInstance().track(withEventKey);
            result = Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        Throwable exceptionOrNullFailure = result instanceof Throwable ? (Throwable) result : null;
        if (exceptionOrNullFailure != null) {
            Log.e(TAG, "network_fail", exceptionOrNullFailure);
        }
    }
}
