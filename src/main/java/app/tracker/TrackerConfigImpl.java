/*
 * Answers TrackerBiz's config queries by reading live values from the wrapped AppTracker, so later
 * changes to appMode or the user id show up on the next read. The user group id and the ISP name
 * are always empty strings.
 */
package app.tracker;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lorvodex.android.tracker_core.TrackerAppMode;
import com.lorvodex.android.tracker_core.TrackerConfig;
import com.lorvodex.android.tracker_core.TrackerNetworkType;

public final class TrackerConfigImpl implements TrackerConfig.IConfig {
    public final AppTracker tracker;

    public TrackerConfigImpl(AppTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final String getSessionId() {
        return this.tracker.sessionId;
    }

    @Override
    public final String getLaunchId() {
        return this.tracker.launchId;
    }

    @Override
    public final TrackerAppMode getAppMode() {
        return this.tracker.appMode;
    }

    @Override
    public final String getUserId() {
        // The supplier is called on every read and its result is cast to String.
        return (String) this.tracker.settings.invoke();
    }

    @Override
    public final String getUserGroupId() {
        return "";
    }

    @Override
    public final TrackerNetworkType getNetworkType() {
        // The result falls back to MOBILE when the connectivity service is missing, when there is
        // no active network, or when it has no capabilities. Only an active network with Wi-Fi
        // transport gives WIFI, so any other transport is also reported as MOBILE.
        Object systemService = this.tracker.context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager == null) {
            return TrackerNetworkType.MOBILE;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // transport 1 is Wi-Fi
            return networkCapabilities == null ? TrackerNetworkType.MOBILE : networkCapabilities.hasTransport(1) ? TrackerNetworkType.WIFI : TrackerNetworkType.MOBILE;
        }
        return TrackerNetworkType.MOBILE;
    }

    @Override
    public final String getISPName() {
        return "";
    }
}
