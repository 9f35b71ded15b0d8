package com.lorvodex.xhs.log;

/** The business a log line belongs to; it becomes part of the log tag. */
public enum BusinessType {
    APP_LOG
}
