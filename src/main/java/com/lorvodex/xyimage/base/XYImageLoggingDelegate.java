package com.lorvodex.xyimage.base;

import W1.XYImageLogSink;

/**
 * Adapts XYImageLogSink to Log. Calls go through Log.log, so setEnabled filters them but the
 * minimum level does not. The default logger prints only WARN and above.
 */
public class XYImageLoggingDelegate implements XYImageLogSink {
    @Override // W1.XYImageLogSink
    public void d(String str, String str2) {
        Log.d(str, str2);
    }

    @Override // W1.XYImageLogSink
    public void e(String str, String str2) {
        Log.e(str, str2);
    }

    public int getMinimumLoggingLevel() {
        return Log.getMinimumLogLevel();
    }

    @Override // W1.XYImageLogSink
    public void i(String str, String str2) {
        Log.i(str, str2);
    }

    /**
     * No tag is passed; the level number alone decides.
     */
    @Override // W1.XYImageLogSink
    public boolean isLoggable(int i) {
        return Log.isLoggable(null, i);
    }

    /**
     * The priority argument is not used; every call logs at INFO.
     */
    public void log(int i, String str, String str2) {
        Log.i(str, str2);
    }

    public void setMinimumLoggingLevel(int i) {
    }

    @Override // W1.XYImageLogSink
    public void v(String str, String str2) {
        Log.v(str, str2);
    }

    @Override // W1.XYImageLogSink
    public void w(String str, String str2) {
        Log.w(str, str2);
    }

    @Override // W1.XYImageLogSink
    public void wtf(String str, String str2) {
        Log.wtf(str, str2);
    }

    public void d(String str, String str2, Throwable th2) {
        Log.d(str, str2, th2);
    }

    @Override // W1.XYImageLogSink
    public void e(String str, String str2, Throwable th2) {
        Log.e(str, str2, th2);
    }

    public void i(String str, String str2, Throwable th2) {
        Log.i(str, str2, th2);
    }

    public void v(String str, String str2, Throwable th2) {
        Log.v(str, str2, th2);
    }

    @Override // W1.XYImageLogSink
    public void w(String str, String str2, Throwable th2) {
        Log.w(str, str2, th2);
    }

    @Override // W1.XYImageLogSink
    public void wtf(String str, String str2, Throwable th2) {
        Log.wtf(str, str2, th2);
    }
}
