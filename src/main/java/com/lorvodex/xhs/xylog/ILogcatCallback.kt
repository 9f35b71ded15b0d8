package com.lorvodex.xhs.xylog

/** Receives the captured logcat output, one line at a time. */
fun interface ILogcatCallback {
    fun onLogcatCallback(log: String)
}
