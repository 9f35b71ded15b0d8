package com.lorvodex.xhs.log;

/** The business a log line belongs to; its name becomes part of the log tag. */
public enum BusinessType {
    APP_LOG("app_log"),
    LOGCAT("logcat");

    public final String businessType;

    BusinessType(String businessType) {
        this.businessType = businessType;
    }
}
