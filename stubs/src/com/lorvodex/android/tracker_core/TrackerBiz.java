// Stand-in for the maker's event-tracker SDK (com.lorvodex.android.tracker_core), which no registry serves.
// Called members only. Each event is stamped with the app's config values and written to the log (tag "TrackerBiz");
// nothing is sent anywhere.
package com.lorvodex.android.tracker_core;

import android.content.Context;
import android.util.Log;

public final class TrackerBiz {
    private static final TrackerBiz INSTANCE = new TrackerBiz();
    private volatile TrackerConfig.Builder config;

    public static TrackerBiz getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, TrackerConfig.Builder config) {
        this.config = config;
        Log.i("TrackerBiz", "init " + config.fields);
    }

    public void track(TrackerEventDetail.Builder event) {
        TrackerConfig.Builder config = this.config;
        if (config == null) {
            Log.w("TrackerBiz", "dropped before init: " + event.eventKey);
            return;
        }
        TrackerConfig.IConfig c = config.config;
        String common = c == null ? "" : " session=" + c.getSessionId() + " launch=" + c.getLaunchId() + " mode=" + c.getAppMode()
                + " user=" + c.getUserId() + " net=" + c.getNetworkType();
        Log.i("TrackerBiz", "event " + event.eventKey + " " + event.data + common);
    }
}
