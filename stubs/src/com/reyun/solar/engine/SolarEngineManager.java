// Stand-in for the SolarEngine attribution SDK (com.reyun.solar.engine), which no registry serves.
// Called members only. It records each call in the log (tag "SolarEngine") and sends nothing anywhere.
package com.reyun.solar.engine;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

public final class SolarEngineManager {
    private static final String TAG = "SolarEngine";
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();
    private volatile boolean initialized;
    private DeepLinkCallBack deepLinkCallback;
    private DelayDeepLinkCallback delayDeepLinkCallback;
    private DeferredDeepLinkCallback deferredDeepLinkCallback;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
        Log.i(TAG, "preInit");
    }

    public void initialize(Context context, String appKey, String channel, SolarEngineConfig config, OnInitializationCallback callback) {
        initialized = true;
        Log.i(TAG, "initialize channel=" + channel);
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
    }

    public void setDeepLinkCallback(DeepLinkCallBack callback) {
        deepLinkCallback = callback;
    }

    public void setDelayDeepLinkCallback(DelayDeepLinkCallback callback) {
        delayDeepLinkCallback = callback;
    }

    public void setDeferredDeepLinkCallback(DeferredDeepLinkCallback callback) {
        deferredDeepLinkCallback = callback;
    }

    public void enableAutoTrackAppClick() {
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties);
    }

    public void trackAppLogin(SELoginEventModel model) {
        record("_appLogin", model.toJson());
    }

    public void trackAppRegister(SERegisterEventModel model) {
        record("_appReg", model.toJson());
    }

    public void login(String accountId) {
        Log.i(TAG, "login");
    }

    public void logout() {
        Log.i(TAG, "logout");
    }

    /** An opened deep link is answered through the deep-link callback, as the SDK does after its lookup. */
    public void appDeeplinkOpenURI(Uri uri) {
        Log.i(TAG, "deeplink " + uri);
        DeepLinkCallBack callback = deepLinkCallback;
        if (callback != null) {
            com.reyun.solar.engine.infos.DeeplinkInfo info = new com.reyun.solar.engine.infos.DeeplinkInfo();
            info.url = uri.toString();
            callback.onReceived(0, info);
        }
    }

    private void record(String eventName, JSONObject properties) {
        if (!initialized) {
            Log.w(TAG, "dropped before initialize: " + eventName);
            return;
        }
        Log.i(TAG, "event " + eventName + " " + properties);
    }
}
