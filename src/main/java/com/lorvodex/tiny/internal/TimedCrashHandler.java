package com.lorvodex.tiny.internal;

public abstract class TimedCrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        CrashTimestamp self = (CrashTimestamp) this;
        NativeCall.invokeDefault(
                new Object[]{
                        LongBox.of(self.timestamp)
                }
        );
    }

    public static class CrashTimestamp extends TimedCrashHandler {
        public long timestamp;

        public CrashTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
