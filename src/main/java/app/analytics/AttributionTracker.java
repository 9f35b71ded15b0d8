/*
 * Calls the app makes for attribution: setup, login, registration, login ID changes, logout,
 * opened deep links and named events.
 */
package app.analytics;

import android.net.Uri;

public interface AttributionTracker {
    void init();

    void logout2();

    void openDeeplink(Uri uri);

    void setLoginId(String loginId);

    void track(AttributionEvent xhAnalyticsEvent);

    void trackLogin(String accountId);

    void trackRegister(String accountId);
}
