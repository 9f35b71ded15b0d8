/*
 * Provides a process-wide logger. init stores the debug flag, the proxy and the key reporter in
 * the companion, and the lazy instance captures them on the first log call, so init must run
 * before that call. Both log entry points lock the single shared Log object, set its fields and
 * call log(). ROUTER-tagged entries go to the proxy; all other entries print only WARN and ERROR
 * to logcat. Fields persist between calls, so a call that sets only some fields reuses the rest
 * from earlier calls.
 */
package com.lorvodex.component.common

import android.os.Handler
import android.os.Looper

class ComponentLog private constructor(debugMode: Boolean, proxy: LogProxy?, keyReport: ComponentKeyReport?) {
    open inner class SubLog(private val debugMode: Boolean, val proxy: LogProxy?) {
        open fun log() {
        }

        /**
         * logcat
         */
        fun <LOG_LEVEL : ComponentLogTag.LogLevel> logcatByLevel(
                level: LOG_LEVEL,
                mainTag: String,
                msg: String?,
                throwable: Throwable?
        ) {
            when (level) {
                // DEBUG and INFO are dropped whatever debugMode is.
                ComponentLogTag.LogLevel.DEBUG, ComponentLogTag.LogLevel.INFO -> {
                    // not printed to logcat
                }
                ComponentLogTag.LogLevel.WARN -> {
                    // The warning path logs only the message and does not pass the throwable to
                    // logcat.
                    android.util.Log.w(mainTag, msg.orEmpty())
                }
                ComponentLogTag.LogLevel.ERROR -> {
                    android.util.Log.e(mainTag, msg, throwable)
                }
            }
        }
    }

    inner class Log(debugMode: Boolean, proxy: LogProxy?) : SubLog(debugMode, proxy) {
        var customTag = ComponentLogTag.DEFAULT_TAG
        var msg: String? = null
        var throwable: Throwable? = null
        var logLevel: ComponentLogTag.LogLevel = ComponentLogTag.LogLevel.DEBUG

        fun customTag(tag: String) {
            this.customTag = tag
        }

        fun msg(msg: String) {
            this.msg = msg
        }

        fun throwable(throwable: Throwable?) {
            this.throwable = throwable
        }

        fun level(level: ComponentLogTag.LogLevel) {
            this.logLevel = level
        }

        override fun log() {
            super.log()

            // Router entries go wholly to the proxy and skip logcat.
            if (customTag == ComponentLogTag.ROUTER_TAG) {
                proxy?.onLogTriggered(this)
                return
            }

            var finalMsg = ""

            // 在msg里拼接上error信息
            if (throwable != null) {
                // The throwable's message is placed before the caller's message, and logcat also
                // receives the throwable itself for ERROR.
                finalMsg += "\n[THROWABLE_MSG] : ${throwable?.message}"
            }
            finalMsg += msg
            logcatByLevel(logLevel, customTag, finalMsg, throwable)
        }
    }

    val logInstance = Log(debugMode, proxy)
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // The instance is built on first access, so init calls after the first log have no effect
        // on it.
        private val INSTANCE: ComponentLog by lazy { ComponentLog(debugMode, proxy, keyReport) }
        private var debugMode = false
        private var proxy: LogProxy? = null
        private var keyReport: ComponentKeyReport? = null

        @JvmStatic
        fun init(isDebugMode: Boolean, proxy: LogProxy, keyReport: ComponentKeyReport?) {
            this.debugMode = isDebugMode
            this.proxy = proxy
            this.keyReport = keyReport
        }

        @JvmStatic
        fun init(isDebugMode: Boolean, proxy: LogProxy) {
            init(isDebugMode, proxy, null)
        }

        @JvmStatic
        fun log(logOnce: Log.() -> Unit) {
            // The lock stops concurrent callers from mixing their field settings on the shared Log
            // object.
            synchronized(INSTANCE.logInstance) {
                INSTANCE.logInstance.logOnce()
                INSTANCE.logInstance.log()
            }
        }

        @JvmStatic
        fun log(level: ComponentLogTag.LogLevel, customTag: String, msg: String?, throwable: Throwable?) {
            synchronized(INSTANCE.logInstance) {
                INSTANCE.logInstance.apply {
                    level(level)
                    customTag(customTag)
                    // A null msg leaves the previous message in place, while a null throwable
                    // clears the old one.
                    msg?.let { msg(it) }
                    throwable(throwable)
                    log()
                }
            }
        }
    }
}
