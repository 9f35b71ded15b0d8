package app.analytics;

import app.ui.ServiceProvider;

import collect.IterableIndex;

import app.dispatch2.DispatchAdapter;

import android.content.Context;
import android.net.Uri;

import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.lifecycle.SystemLifecycle;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.media.NetworkCacheHelper;

import app.sse.TypedAdapter;
import functions.ClickHandler;
import logging.Loggers;
import outcome.Done;
import outcome.Failure;
import outcome.Outcome;
import routing.ActionLambda;
import text.StringUtils;

/**
 * An attribution tracker over the engine SDK. Nothing is sent until init succeeds; calls made
 * before that, or after a failed init, return quietly.
 */
public final class SolarAttributionTracker implements AttributionTracker {

    public final ClickHandler configProvider;
    public final Context context;
    /**
     * Set to true before SDK setup so that concurrent init calls run setup only once; it is reset
     * to false if setup throws.
     */
    public final AtomicBoolean initialized;
    /**
     * Volatile so the config written during init is seen by tracking threads; it stays null until
     * init passes its checks.
     */
    public volatile SolarEngineConfig2 config;

    /**
     * Only these event names reach the SDK; any other name is logged and dropped.
     */
    public static final Set allowedEvents = com.facebook.imagepipeline.nativecode.b_2.w(new String[]{"first_meal_saved", "next_day_meal_saved", "new_user_day1_three_meals_saved", "first_today_share_completed"});
    /**
     * Property keys outside this set are stripped before sending.
     */
    public static final Set allowedProperties = com.facebook.imagepipeline.nativecode.b_2.w(new String[]{"campaign", "channel", "source", "is_success"});
    /**
     * These keys are checked in this order, and the first non-blank value wins.
     */
    public static final List deeplinkKeys = IterableIndex.listOf(new String[]{"deeplink", "deep_link", "sedp_link", "url", "link", "target_url"});
    public final ActionLambda deeplinkHandler;

    public SolarAttributionTracker(Context context, ActionLambda deeplinkHandler) {
        ServiceProvider provider = new ServiceProvider(4);
        this.deeplinkHandler = deeplinkHandler;
        this.configProvider = provider;
        // The application context is kept so the tracker holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.initialized = new AtomicBoolean(false);
    }

    /**
     * optString returns an empty string for a missing key, so missing and blank keys are both
     * skipped. For example, {"deeplink":" ","url":"x"} gives "x". The result is null when no key
     * has a value.
     */
    public static final String extractDeeplink(SolarAttributionTracker tracker, JSONObject jSONObject) {
        Iterator it = deeplinkKeys.iterator();
        String link = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = jSONObject.optString((String) it.next());
            if (!StringUtils.isBlank(str)) {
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
        trackEvent("app_login", accountId, new SolarEventTask(accountId, 1));
    }

    @Override
    public void track(AttributionEvent event) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        // The flag turns true before config is written, so config can still be null here; such
        // events are dropped.
        SolarEngineConfig2 config = this.config;
        if (config == null) {
            return;
        }
        if (!config.eventEnabled) {
            getLogger();
            DispatchAdapter.debug(event.name);
            return;
        }
        if (!allowedEvents.contains(event.name)) {
            getLogger();
            DispatchAdapter.debug(event.name);
            return;
        }
        try {
            SolarEngineManager instance = SolarEngineManager.getInstance();
            String str = event.name;
            Map properties = event.properties;
            // LinkedHashMap keeps the caller's property order in the JSON that is sent.
            AbstractMap filtered = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                String key = (String) entry.getKey();
                if (allowedProperties.contains(key)) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
            instance.track(str, new JSONObject(filtered));
            getLogger();
            DispatchAdapter.debug(event.name);
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error(event.name);
        }
    }

    @Override
    public void openDeeplink(Uri uri) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        try {
            // This needs only a finished init; the deep-link flag in config is not checked here.
            SolarEngineManager.getInstance().appDeeplinkOpenURI(uri);
            getLogger();
            DispatchAdapter.debug(uri.getScheme(), uri.getHost());
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error();
        }
    }

    @Override
    public void setLoginId(String accountId) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        // An id that is blank after trimming logs the user out instead of logging in.
        String string = StringUtils.trim(accountId).toString();
        if (string == null || string.length() == 0) {
            logout2();
            return;
        }
        try {
            SolarEngineManager.getInstance().login(string);
            getLogger();
            // Logs only whether an id was present, not the id itself.
            DispatchAdapter.debug(!StringUtils.isBlank(string));
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error();
        }
    }

    @Override
    public void trackRegister(String accountId) {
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
            getLogger();
            DispatchAdapter.debug();
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error();
        }
    }

    /**
     * Trims the link and ignores null or empty results. Handler failures are logged and not
     * rethrown.
     */
    public final void openDeeplinkUrl(String str) {
        Object result;
        String str2 = null;
        if (str != null) {
            str2 = StringUtils.trim(str).toString();
        }
        if (str2 != null) {
            if (str2.length() == 0) {
                return;
            }
        } else {
            return;
        }
        try {
            deeplinkHandler.invoke(str2);
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error();
        }
    }

    @Override
    public void init() {
        // The config summary is logged before any check, so it is recorded even when init stops
        // early. Slot 1 records only whether an app key exists.
        Object[] objArr = new Object[6];
        SolarEngineConfig2 solarEngineConfigInvoke = (SolarEngineConfig2) this.configProvider.invoke();
        getLogger();
        objArr[0] = Boolean.TRUE;
        objArr[1] = !StringUtils.isBlank(solarEngineConfigInvoke.appKey);
        Boolean initEnabled = solarEngineConfigInvoke.initEnabled;
        Boolean deeplinkEnabled = solarEngineConfigInvoke.deeplinkEnabled;
        Boolean eventEnabled = solarEngineConfigInvoke.eventEnabled;
        objArr[2] = solarEngineConfigInvoke.channelId;
        objArr[3] = initEnabled;
        objArr[4] = deeplinkEnabled;
        objArr[5] = eventEnabled;
        DispatchAdapter.debug(objArr);
        // Checks run in order: disabled, then missing app key, then already initialized. The first
        // two leave the flag untouched, so a later init with a different config can still proceed.
        if (!solarEngineConfigInvoke.initEnabled) {
            getLogger();
            DispatchAdapter.debug();
            return;
        }
        if (StringUtils.isBlank(solarEngineConfigInvoke.appKey)) {
            getLogger();
            DispatchAdapter.warn();
            return;
        }
        // compareAndSet lets exactly one caller proceed; later calls return even while that first
        // setup is still running.
        if (!initialized.compareAndSet(false, true)) {
            getLogger();
            DispatchAdapter.debug();
            return;
        }
        Object result;
        try {
            // config is written after the flag flips, which is why track and trackEvent also check
            // config for null.
            this.config = solarEngineConfigInvoke;
            SystemLifecycle.getSingletonInstance().registerActivityLifecycleCallbacks(this.context);
            // Deep-link callbacks are registered only when deep links are enabled, and the same
            // flag turns delayed and deferred deep links on in the config.
            if (solarEngineConfigInvoke.deeplinkEnabled) {
                SolarEngineManager.getInstance().setDeepLinkCallback(new DeeplinkCallbacks(this));
                SolarEngineManager.getInstance().setDelayDeepLinkCallback(new DispatchAdapter(this, 1));
                SolarEngineManager.getInstance().setDeferredDeepLinkCallback(new TypedAdapter(this, 1));
            }
            SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
            boolean deeplink = solarEngineConfigInvoke.deeplinkEnabled;
            SolarEngineConfig.Builder configBuilder = builder.enableDelayDeeplink(deeplink).enableDeferredDeeplink(deeplink)
                    .isOAIDEnabled(true).isAndroidIDEnabled(true).isImeiEnabled(false)
                    .adPersonalizationEnabled(false).adUserDataEnabled(false);
            if (solarEngineConfigInvoke.debugLogEnabled) {
                // Debug logging and debug mode are enabled together, and only when the config asks
                // for it.
                configBuilder.logEnabled().isDebugModel(true);
            }
            SolarEngineConfig solarEngineConfigBuild = configBuilder.build();
            solarEngineConfigBuild.setOnAttributionListener(new NetworkCacheHelper(this, 1));
            // preInit is called before initialize, with the same app key.
            SolarEngineManager.getInstance().preInit(this.context, solarEngineConfigInvoke.appKey);
            SolarEngineManager.getInstance().initialize(this.context, solarEngineConfigInvoke.appKey, solarEngineConfigInvoke.channelId, solarEngineConfigBuild, new DeeplinkCallbacks(this));
            SolarEngineManager.getInstance().enableAutoTrackAppClick();
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        // On failure the flag is cleared so a later init can retry; config keeps the value written
        // above.
        if (Outcome.exceptionOf(result) != null) {
            initialized.set(false);
            getLogger();
            DispatchAdapter.error();
        }
    }

    /**
     * The shared gate for login and register. It applies the same init, config and eventEnabled
     * checks as track, but no event-name allow-list.
     */
    public final void trackEvent(String eventName, String loginId, ClickHandler block) {
        Object result;
        if (!initialized.get()) {
            return;
        }
        SolarEngineConfig2 config = this.config;
        if (config == null) {
            return;
        }
        if (!config.eventEnabled) {
            getLogger();
            DispatchAdapter.debug(eventName);
            return;
        }
        try {
            block.invoke();
            getLogger();
            DispatchAdapter.debug(eventName, loginId);
            result = Done.INSTANCE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        if (Outcome.exceptionOf(result) != null) {
            getLogger();
            DispatchAdapter.error(eventName);
        }
    }

    /**
     * Sets the tag on the shared default logger each time it is called, then returns that same
     * instance.
     */
    public static DispatchAdapter getLogger() {
        DispatchAdapter logger = Loggers.DEFAULT;
        logger.setTag("NoshAttribution");
        return logger;
    }
}
