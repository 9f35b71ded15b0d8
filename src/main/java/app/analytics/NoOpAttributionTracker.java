/*
 * Implements every AttributionTracker method as an empty body, so any call is accepted and
 * ignored. Its shared INSTANCE is the delegate AttributionFacade starts with, which keeps facade
 * calls harmless until a real tracker is assigned.
 */
package app.analytics;

import android.net.Uri;

public final class NoOpAttributionTracker implements AttributionTracker {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NoOpAttributionTracker INSTANCE = new NoOpAttributionTracker();

    @Override // app.analytics.AttributionTracker
    public void init() {
    }

    @Override // app.analytics.AttributionTracker
    public void logout2() {
    }

    @Override // app.analytics.AttributionTracker
    public void openDeeplink(Uri uri) {
    }

    @Override // app.analytics.AttributionTracker
    public void setLoginId(String str) {
    }

    @Override // app.analytics.AttributionTracker
    public void track(AttributionEvent xhAnalyticsEvent) {
    }

    @Override // app.analytics.AttributionTracker
    public void trackLogin(String accountId) {
    }

    @Override // app.analytics.AttributionTracker
    public void trackRegister(String accountId) {
    }
}
