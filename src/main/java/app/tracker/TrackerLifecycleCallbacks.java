package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvodex.android.tracker_core.TrackerAppMode;

/**
 * Keeps the tracker's app mode: foreground while any activity is started, background once the
 * last one stops.
 */
public final class TrackerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppTracker tracker;
    private int startedCount;

    public TrackerLifecycleCallbacks(AppTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        tracker.appMode = TrackerAppMode.FOREGROUND;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            tracker.appMode = TrackerAppMode.BACKGROUND;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
