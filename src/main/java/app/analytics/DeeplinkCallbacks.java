/*
 * Receives the attribution SDK's initialization and deep-link callbacks and passes them to the
 * tracker it was built with. The initialization status is only logged. A deep link received with
 * status 0 is reduced to a single URL string and handed to
 * SolarAttributionTracker.openDeeplinkUrl.
 */
package app.analytics;

import android.util.Log;

import com.reyun.solar.engine.DeepLinkCallBack;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.infos.DeeplinkInfo;

public final class DeeplinkCallbacks implements OnInitializationCallback, DeepLinkCallBack {
    public final SolarAttributionTracker tracker;

    public DeeplinkCallbacks(SolarAttributionTracker attributionTracker) {
        this.tracker = attributionTracker;
    }

    @Override
    public void onInitializationCompleted(int status) {
        SolarAttributionTracker.log(Log.INFO, status);
    }

    @Override
    public void onReceived(int status, DeeplinkInfo deeplinkInfo) {
        // Any other status is dropped without a log entry.
        if (status == 0) {
            // prefer url, then sedpLink, then baseURL
            String url;
            // Only a null url falls through to the next field. An empty url is chosen as it is and
            // then discarded by openDeeplinkUrl, with no fallback to sedpLink.
            if (deeplinkInfo == null || (url = deeplinkInfo.url) == null) {
                url = null;
                String sedpLink;
                if (deeplinkInfo != null) {
                    sedpLink = deeplinkInfo.sedpLink;
                } else {
                    sedpLink = null;
                }
                if (sedpLink == null) {
                    if (deeplinkInfo != null) {
                        url = deeplinkInfo.baseURL;
                    }
                } else {
                    url = sedpLink;
                }
            }
            // A null deeplinkInfo arrives here as null, which openDeeplinkUrl ignores.
            this.tracker.openDeeplinkUrl(url);
        }
    }
}
