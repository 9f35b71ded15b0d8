/*
 * Sends attribution data to the SolarEngine SDK once init has set the SDK up from a supplied
 * configuration. The initialized flag lets only one init get past its checks, until a failure
 * clears the flag again. The other AttributionTracker methods check that flag first and return
 * quietly before setup. Login, registration and named events also require eventEnabled in the
 * stored config. Deep links from the SDK callbacks become a URL string and pass through
 * openDeeplinkUrl to the handler given at construction. Failures inside each call's try block are
 * logged, not thrown.
 */
package app.analytics;

import app.ui.ServiceProvider;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.lifecycle.SystemLifecycle;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.sse.TypedAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SolarAttributionTracker implements AttributionTracker {

    /**
     * Invoked again on every init call. Its result is kept in config only once init gets past its
     * checks.
     */
    public final Function0<SolarEngineConfig2> configProvider;
    public final Context context;
    /**
     * Set by compare-and-set in init before any SDK work, and cleared again if that work throws.
     */
    public final AtomicBoolean initialized;
    /**
     * Assigned inside init's try block after the flag is already true. Another thread can briefly
     * see the flag set while config is still null, so track and trackEvent check both.
     */
    public volatile SolarEngineConfig2 config;

    /**
     * Only these event names get through track. Any other name is logged at debug and dropped.
     */
    public static final Set allowedEvents = SetsKt.setOf(new String[]{"first_meal_saved", "next_day_meal_saved", "new_user_day1_three_meals_saved", "first_today_share_completed"});
    /**
     * track forwards only properties with these keys. For example, {campaign=a, price=3} is sent
     * as {campaign=a}.
     */
    public static final Set allowedProperties = SetsKt.setOf(new String[]{"campaign", "channel", "source", "is_success"});
    public static final List deeplinkKeys = CollectionsKt.listOf(new String[]{"deeplink", "deep_link", "sedp_link", "url", "link", "target_url"});
    public final Function1<String, ?> deeplinkHandler;

    public SolarAttributionTracker(Context context, Function1<String, ?> deeplinkHandler) {
        ServiceProvider provider = new ServiceProvider(4);
        this.deeplinkHandler = deeplinkHandler;
        this.configProvider = provider;
        this.context = context.getApplicationContext();
        this.initialized = new AtomicBoolean(false);
    }

    public static final String extractDeeplink(SolarAttributionTracker tracker, JSONObject jSONObject) {
        Iterator it = deeplinkKeys.iterator();
        String link = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = jSONObject.optString((String) it.next());
            if (!StringsKt.isBlank(str)) {
                link = str;
                break;
            }
        }
        if (link != null) {
            return link;
        }
        return null;
    }

    @Override
    public void trackLogin(String accountId) {
        // Runs a type-1 SolarEventTask, the SDK login report, behind trackEvent's checks.
        trackEvent("app_login", accountId, new SolarEventTask(accountId, 1));
    }

    @Override
    public void track(AttributionEvent event) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        SolarEngineConfig2 config = this.config;
        if (config == null) {
            return;
        }
        if (!config.eventEnabled) {
            log(Log.DEBUG, event.name);
            return;
        }
        if (!allowedEvents.contains(event.name)) {
            log(Log.DEBUG, event.name);
            return;
        }
        try {
            SolarEngineManager instance = SolarEngineManager.getInstance();
            String str = event.name;
            Map properties = event.properties;
            // LinkedHashMap keeps the surviving properties in the event map's iteration order.
            AbstractMap filtered = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                String key = (String) entry.getKey();
                if (allowedProperties.contains(key)) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
            instance.track(str, new JSONObject(filtered));
            log(Log.DEBUG, event.name);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, event.name, result);
        }
    }

    @Override
    public void openDeeplink(Uri uri) {
        Object result;
        // Only the flag is checked here; deeplinkEnabled does not stop a URI from being opened.
        if (!initialized.get()) {
            return;
        }
        try {
            SolarEngineManager.getInstance().appDeeplinkOpenURI(uri);
            log(Log.DEBUG, uri.getScheme(), uri.getHost());
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, result);
        }
    }

    @Override
    public void setLoginId(String accountId) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        // The ID is trimmed first, so "  " becomes empty and triggers a logout instead of a login
        // with a blank ID.
        String string = StringsKt.trim((CharSequence) accountId).toString();
        if (string == null || string.length() == 0) {
            logout2();
            return;
        }
        try {
            SolarEngineManager.getInstance().login(string);
            // Logs whether the ID is non-blank, not the ID itself.
            log(Log.DEBUG, !StringsKt.isBlank(string));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, result);
        }
    }

    @Override
    public void trackRegister(String accountId) {
        // Runs a type-0 SolarEventTask, the SDK registration report, behind trackEvent's checks.
        trackEvent("app_register", accountId, new SolarEventTask(accountId, 0));
    }

    @Override
    public void logout2() {
        Object result;
        if (!initialized.get()) {
            return;
        }
        try {
            SolarEngineManager.getInstance().logout();
            log(Log.DEBUG);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, result);
        }
    }

    public final void openDeeplinkUrl(String str) {
        Object result;
        String str2 = null;
        if (str != null) {
            str2 = StringsKt.trim((CharSequence) str).toString();
        }
        if (str2 != null) {
            if (str2.length() == 0) {
                return;
            }
        } else {
            return;
        }
        try {
            // Handler failures are logged at error instead of propagating back to the caller.
            deeplinkHandler.invoke(str2);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, result);
        }
    }

    @Override
    public void init() {
        // Builds a six-value summary for one debug line: a constant true, whether appKey is
        // non-blank, the channel ID and the three enable flags. The app key itself is not logged.
        Object[] objArr = new Object[6];
        SolarEngineConfig2 solarEngineConfigInvoke = (SolarEngineConfig2) this.configProvider.invoke();
        objArr[0] = Boolean.TRUE;
        objArr[1] = !StringsKt.isBlank(solarEngineConfigInvoke.appKey);
        Boolean initEnabled = solarEngineConfigInvoke.initEnabled;
        Boolean deeplinkEnabled = solarEngineConfigInvoke.deeplinkEnabled;
        Boolean eventEnabled = solarEngineConfigInvoke.eventEnabled;
        objArr[2] = solarEngineConfigInvoke.channelId;
        objArr[3] = initEnabled;
        objArr[4] = deeplinkEnabled;
        objArr[5] = eventEnabled;
        log(Log.DEBUG, objArr);
        // A disabled or key-less configuration returns before the flag is touched, so a later init
        // with a usable configuration can still proceed.
        if (!solarEngineConfigInvoke.initEnabled) {
            log(Log.DEBUG);
            return;
        }
        if (StringsKt.isBlank(solarEngineConfigInvoke.appKey)) {
            log(Log.WARN);
            return;
        }
        // Only the caller that flips the flag from false to true continues. Repeat or concurrent
        // calls log at debug and return.
        if (!initialized.compareAndSet(false, true)) {
            log(Log.DEBUG);
            return;
        }
        Object result;
        try {
            this.config = solarEngineConfigInvoke;
            SystemLifecycle.getSingletonInstance().registerActivityLifecycleCallbacks(this.context);
            // These callbacks are installed before initialize runs. With deeplinkEnabled false no
            // deep-link callback is set, and the builder below turns off delayed and deferred deep
            // links too.
            if (solarEngineConfigInvoke.deeplinkEnabled) {
                SolarEngineManager.getInstance().setDeepLinkCallback(new DeeplinkCallbacks(this));
                // A delayed deep link arrives as JSON. extractDeeplink picks the URL, and
                // openDeeplinkUrl drops a null result.
                SolarEngineManager.getInstance().setDelayDeepLinkCallback(data -> openDeeplinkUrl(extractDeeplink(this, data)));
                SolarEngineManager.getInstance().setDeferredDeepLinkCallback(new TypedAdapter(this, 1));
            }
            SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
            boolean deeplink = solarEngineConfigInvoke.deeplinkEnabled;
            // OAID and Android ID collection are on; IMEI, ad personalization and ad user data are
            // off, whatever the configuration says.
            SolarEngineConfig.Builder configBuilder = builder.enableDelayDeeplink(deeplink).enableDeferredDeeplink(deeplink)
                    .isOAIDEnabled(true).isAndroidIDEnabled(true).isImeiEnabled(false)
                    .adPersonalizationEnabled(false).adUserDataEnabled(false);
            if (solarEngineConfigInvoke.debugLogEnabled) {
                configBuilder.logEnabled().isDebugModel(true);
            }
            SolarEngineConfig solarEngineConfigBuild = configBuilder.build();
            solarEngineConfigBuild.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject attribution) {
                    // Only the number of keys in the attribution result is logged, not its
                    // contents.
                    log(Log.DEBUG, attribution.length());
                }

                @Override
                public void onAttributionFail(int code) {
                    log(Log.ERROR, code);
                }
            });
            // preInit runs before initialize with the same context and app key. The
            // DeeplinkCallbacks passed to initialize receives the initialization status.
            SolarEngineManager.getInstance().preInit(this.context, solarEngineConfigInvoke.appKey);
            SolarEngineManager.getInstance().initialize(this.context, solarEngineConfigInvoke.appKey, solarEngineConfigInvoke.channelId, solarEngineConfigBuild, new DeeplinkCallbacks(this));
            SolarEngineManager.getInstance().enableAutoTrackAppClick();
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            // Clearing the flag lets a later init retry. config keeps the failed attempt's value
            // until then, but the methods that read config check the flag first.
            initialized.set(false);
            log(Log.ERROR, result);
        }
    }

    /**
     * Shared path for login and registration. It returns quietly before a successful init or when
     * eventEnabled is off. Otherwise it runs block and logs the event name and account ID at
     * debug, or the failure at error.
     */
    public final void trackEvent(String eventName, String loginId, Function0 block) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        SolarEngineConfig2 config = this.config;
        if (config == null) {
            return;
        }
        if (!config.eventEnabled) {
            log(Log.DEBUG, eventName);
            return;
        }
        try {
            block.invoke();
            log(Log.DEBUG, eventName, loginId);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = th2;
        }
        if (result instanceof Throwable) {
            log(Log.ERROR, eventName, result);
        }
    }

    public static void log(int priority, Object... args) {
        // Formats all arguments as one list under a fixed tag: log(Log.DEBUG, "a", 3) prints [a,
        // 3], and a call with no arguments prints [].
        Log.println(priority, "NoshAttribution", Arrays.toString(args));
    }
}
