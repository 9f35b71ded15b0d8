/*
 * Provides a static logging facade. The d, e, i, v, w and wtf helpers all funnel into log(), which
 * drops the call when logging is disabled or no logger is set. Otherwise it prefixes the tag with
 * XYImage and passes the call to the installed IXYImageLogger. The default logger, log2Console,
 * writes to android.util.Log only for ASSERT, ERROR and WARN. Minimum-level queries read
 * XYImageConfig, which log() itself never checks.
 */
package com.lorvodex.xyimage.base;

import android.text.TextUtils;

import com.lorvodex.xyimage.config.XYImageConfig;

public class Log {
    private static final String TAG_PREFIX = "XYImage";
    private static IXYImageLogger sLogger = IXYImageLogger.DEFAULT;
    /**
     * Starts true; setEnabled(false) silences every helper, because they all reach log().
     */
    private static boolean sIsEnabled = true;

    public enum LEVEL {
        /**
         * Numeric values match the android.util.Log priorities, from 2 for VERBOSE up to 7 for
         * ASSERT.
         */
        VERBOSE(2, "V"),
        DEBUG(3, "D"),
        INFO(4, "I"),
        WARN(5, "W"),
        ERROR(6, "E"),
        ASSERT(7, "A");
        
        final int level;
        final String levelString;

        LEVEL(int i, String str) {
            this.level = i;
            this.levelString = str;
        }

        public int getLevel() {
            return this.level;
        }

        public String getLevelString() {
            return this.levelString;
        }
    }

    /**
     * Linear search by numeric value; an unknown number such as 0 or 8 falls back to VERBOSE
     * instead of failing.
     */
    public static LEVEL getLevel(int i) {
        for (LEVEL level : LEVEL.values()) {
            if (level.getLevel() == i) {
                return level;
            }
        }
        return LEVEL.VERBOSE;
    }

    public static int getMinimumLogLevel() {
        LEVEL logLevel = XYImageConfig.getInstance().getLogLevel();
        // A null configured level counts as WARN, so the minimum becomes 5.
        return logLevel != null ? logLevel.getLevel() : LEVEL.WARN.getLevel();
    }

    private static String getTagPrefix(String str) {
        // A null or empty tag gives plain XYImage; for example, Net becomes XYImage:Net.
        if (str != null && !str.isEmpty()) {
            return "XYImage:" + str;
        }
        return TAG_PREFIX;
    }

    public static boolean isLoggable(String str, int i) {
        // The tag is ignored. With the WARN default, a priority of 5 is loggable and 4 is not.
        return i >= getMinimumLogLevel();
    }

    public static void log2Console(LEVEL level, String str, String str2, Throwable th2) {
        // Only ASSERT, ERROR and WARN have cases, so DEBUG, INFO and VERBOSE print nothing. A null
        // level throws NullPointerException from the enum switch.
        switch (level) {
            case ASSERT:
                if (th2 != null) {
                    // With a throwable and an empty message, the throwable-only overload is used.
                    if (!TextUtils.isEmpty(str2)) {
                        android.util.Log.wtf(str, str2, th2);
                        break;
                    } else {
                        android.util.Log.wtf(str, th2);
                        break;
                    }
                } else {
                    android.util.Log.wtf(str, str2);
                    break;
                }
            case ERROR:
                // ERROR always passes the message, even when it is empty, unlike ASSERT and WARN.
                if (th2 != null) {
                    android.util.Log.e(str, str2, th2);
                    break;
                } else {
                    android.util.Log.e(str, str2);
                    break;
                }
            case WARN:
                if (th2 != null) {
                    if (!TextUtils.isEmpty(str2)) {
                        android.util.Log.w(str, str2, th2);
                        break;
                    } else {
                        android.util.Log.w(str, th2);
                        break;
                    }
                } else {
                    android.util.Log.w(str, str2);
                    break;
                }
        }
    }

    public static void setEnabled(boolean z) {
        sIsEnabled = z;
    }

    public static void setLogger(IXYImageLogger iXYImageLogger) {
        // null is accepted and stops all output, because log() checks for it.
        sLogger = iXYImageLogger;
    }

    public static void d(String str, String str2, Throwable th2) {
        log(LEVEL.DEBUG, str, str2, th2);
    }

    public static void e(String str, String str2, Throwable th2) {
        log(LEVEL.ERROR, str, str2, th2);
    }

    public static void i(String str, String str2, Throwable th2) {
        log(LEVEL.INFO, str, str2, th2);
    }

    public static void v(String str, String str2, Throwable th2) {
        log(LEVEL.VERBOSE, str, str2, th2);
    }

    public static void w(String str, String str2, Throwable th2) {
        log(LEVEL.WARN, str, str2, th2);
    }

    public static void wtf(String str, String str2, Throwable th2) {
        log(LEVEL.ASSERT, str, str2, th2);
    }

    public interface IXYImageLogger {
        /**
         * Method reference to log2Console and the initial value of sLogger; setLogger(DEFAULT)
         * restores the starting behaviour.
         */
        public static final IXYImageLogger DEFAULT = Log::log2Console;

        void log(LEVEL level, String str, String str2, Throwable th2);
    }

    private Log() {
    }

    public static void log(LEVEL level, String str, String str2, Throwable th2) {
        // Checks the flag and the logger on each call but not the minimum level, so a custom
        // logger receives every level and has to filter for itself.
        if (sIsEnabled && sLogger != null) {
            sLogger.log(level, getTagPrefix(str), str2, th2);
        }
    }

    public static void d(String str, String str2) {
        log(LEVEL.DEBUG, str, str2, null);
    }

    public static void e(String str, String str2) {
        log(LEVEL.ERROR, str, str2, null);
    }

    public static void i(String str, String str2) {
        log(LEVEL.INFO, str, str2, null);
    }

    public static void v(String str, String str2) {
        log(LEVEL.VERBOSE, str, str2, null);
    }

    public static void w(String str, String str2) {
        log(LEVEL.WARN, str, str2, null);
    }

    public static void wtf(String str, String str2) {
        log(LEVEL.ASSERT, str, str2, null);
    }

    /**
     * These two overloads take the message first and pass a null tag, so their output is tagged
     * plain XYImage.
     */
    public static void w(String str, Throwable th2) {
        log(LEVEL.WARN, null, str, th2);
    }

    public static void wtf(String str, Throwable th2) {
        log(LEVEL.ASSERT, null, str, th2);
    }
}
