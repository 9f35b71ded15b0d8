/*
 * Forwards Fresco's logging calls to the static Log helpers, so output gets the XYImage tag prefix
 * and goes through whatever IXYImageLogger is installed.
 */
package com.lorvodex.xyimage.base;

import com.facebook.common.logging.LoggingDelegate;

/**
 * Adapts Fresco's FLog LoggingDelegate to Log. Calls go through Log.log, so setEnabled filters them but the
 * minimum level does not. The default logger prints only WARN and above.
 */
public class XYImageLoggingDelegate implements LoggingDelegate {
    @Override // com.facebook.common.logging.LoggingDelegate
    public void d(String str, String str2) {
        Log.d(str, str2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void e(String str, String str2) {
        Log.e(str, str2);
    }

    public int getMinimumLoggingLevel() {
        // Reads the level from XYImageConfig on each call; a null configured level reports WARN,
        // which is 5.
        return Log.getMinimumLogLevel();
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void i(String str, String str2) {
        Log.i(str, str2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public boolean isLoggable(int i) {
        // Passes a null tag, which Log.isLoggable ignores, and compares against the same
        // configured minimum.
        return Log.isLoggable(null, i);
    }

    /**
     * The priority argument is ignored and everything is logged as INFO, which the default logger
     * does not print.
     */
    public void log(int i, String str, String str2) {
        Log.i(str, str2);
    }

    /**
     * Has no effect; only XYImageConfig changes the level, so getMinimumLoggingLevel is unaffected
     * by this call.
     */
    public void setMinimumLoggingLevel(int i) {
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void v(String str, String str2) {
        Log.v(str, str2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void w(String str, String str2) {
        Log.w(str, str2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void wtf(String str, String str2) {
        Log.wtf(str, str2);
    }

    public void d(String str, String str2, Throwable th2) {
        Log.d(str, str2, th2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void e(String str, String str2, Throwable th2) {
        Log.e(str, str2, th2);
    }

    public void i(String str, String str2, Throwable th2) {
        Log.i(str, str2, th2);
    }

    public void v(String str, String str2, Throwable th2) {
        Log.v(str, str2, th2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void w(String str, String str2, Throwable th2) {
        Log.w(str, str2, th2);
    }

    @Override // com.facebook.common.logging.LoggingDelegate
    public void wtf(String str, String str2, Throwable th2) {
        Log.wtf(str, str2, th2);
    }
}
