package com.lorvodex.component.common

/** Receives the log lines the component log keeps out of logcat (the router's). */
fun interface LogProxy {
    fun onLogTriggered(log: ComponentLog.Log)
}
