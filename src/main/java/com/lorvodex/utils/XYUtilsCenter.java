package com.lorvodex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * The maker's application holder: the Application, whether the build is debuggable, and whether
 * any activity is started. App.onCreate calls {@link #init}.
 */
public final class XYUtilsCenter {
    public static volatile Application app;
    public static volatile boolean isDebug;
    private static int startedActivities;

    private XYUtilsCenter() {
    }

    public static synchronized void init(Application application) {
        if (app != null) {
            return;
        }
        app = application;
        isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (XYUtilsCenter.class) {
                    startedActivities++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (XYUtilsCenter.class) {
                    if (startedActivities > 0) {
                        startedActivities--;
                    }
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
        });
    }

    public static Application getApp() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static synchronized boolean isAppForeground() {
        return startedActivities > 0;
    }
}
