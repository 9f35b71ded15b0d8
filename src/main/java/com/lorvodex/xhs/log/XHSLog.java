package com.lorvodex.xhs.log;

import android.util.Log;

/** The maker's logging facade, written to the platform log. */
public final class XHSLog {
    private XHSLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(BusinessType type, String tag, String msg) {
        Log.e(type.businessType + ":" + tag, msg);
    }

    public static void e(BusinessType type, String tag, String msg, Throwable t) {
        Log.e(type.businessType + ":" + tag, msg, t);
    }
}
