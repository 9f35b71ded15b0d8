/*
 * Routes every AttributionTracker call through one static delegate, so callers can keep using
 * AttributionFacade.INSTANCE while the real tracker is swapped at runtime. The delegate starts as
 * the no-op tracker, so calls made before a real tracker is installed do nothing.
 */
package app.analytics;

import android.net.Uri;

public final class AttributionFacade implements AttributionTracker {
    /**
     * Volatile, so a tracker assigned on one thread is seen by calls on other threads. Assigning
     * null would make every forwarding method throw NullPointerException.
     */
    public static volatile AttributionTracker delegate;
    public static final AttributionFacade INSTANCE = new AttributionFacade();

    static {
        AttributionTracker attributionTracker = NoOpAttributionTracker.INSTANCE;
        delegate = attributionTracker;
    }

    @Override // app.analytics.AttributionTracker
    public void trackLogin(String accountId) {
        delegate.trackLogin(accountId);
    }

    @Override // app.analytics.AttributionTracker
    public void track(AttributionEvent xhAnalyticsEvent) {
        delegate.track(xhAnalyticsEvent);
    }

    @Override // app.analytics.AttributionTracker
    public void openDeeplink(Uri uri) {
        delegate.openDeeplink(uri);
    }

    @Override // app.analytics.AttributionTracker
    public void setLoginId(String str) {
        delegate.setLoginId(str);
    }

    @Override // app.analytics.AttributionTracker
    public void trackRegister(String accountId) {
        delegate.trackRegister(accountId);
    }

    @Override // app.analytics.AttributionTracker
    public void logout2() {
        delegate.logout2();
    }

    @Override // app.analytics.AttributionTracker
    public void init() {
        delegate.init();
    }
}
