// Stand-in for the SolarEngine attribution SDK's lifecycle hook (com.reyun.solar.engine.lifecycle), which no registry serves.
package com.reyun.solar.engine.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class SystemLifecycle {
    private static final SystemLifecycle INSTANCE = new SystemLifecycle();
    private boolean registered;

    public static SystemLifecycle getSingletonInstance() {
        return INSTANCE;
    }

    /** Logs app starts and stops, as the SDK counts sessions from them. */
    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered || !(context instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { Log.i("SolarEngine", "resume " + a.getClass().getSimpleName()); }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }
}
