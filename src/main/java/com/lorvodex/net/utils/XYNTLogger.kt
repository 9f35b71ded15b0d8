/*
 * Routes the networking code's log calls to one pluggable ILogger, prefixing every tag with
 * NET-TOOL and a per-component sub-tag. Until setDelegate is called, every message is dropped
 * silently.
 */
package com.lorvodex.net.utils

import com.lorvodex.net.XYNetworkToolkit

object XYNTLogger {

    private const val TAG = "NET-TOOL"

    private var delegate: ILogger? = null

    fun setDelegate(_logger: ILogger) {
        // Replaces any previously set logger, so all later calls from every component go to this
        // one.
        delegate = _logger
    }

    interface ILogger {
        fun d(tag: String, msg: String)

        fun e(tag: String, msg: String)

        fun i(tag: String, msg: String)

        fun w(tag: String, msg: String)
    }


    internal fun probeLog(msg: String) {
        d("ProbeService", msg)
    }

    internal fun probeLogDebug(msg: String) {
        if (XYNetworkToolkit.debug) {
            d("ProbeService", msg)
        }
    }


    internal fun nqeLog(msg: String) {
        d("NQEService", msg)
    }

    /**
     * The message lambda is evaluated only when XYNetworkToolkit.debug is on, so costly strings
     * are never built otherwise.
     */
    internal fun nqeDebugLog(block: () -> String) {
        if (XYNetworkToolkit.debug) {
            d("NQEService", block.invoke())
        }
    }


    internal fun awarenessLog(msg: String) {
        d("UserNetworkAwareness", msg)
    }

    internal fun awarenessDebugLog(block: () -> String) {
        if (XYNetworkToolkit.debug) {
            d("UserNetworkAwareness", block.invoke())
        }
    }


    fun d(subTag: String, msg: String) {
        // The tag becomes, for example, NET-TOOL-ProbeService for probeLog.
        delegate?.d("$TAG-$subTag", msg)
    }

    fun e(subTag: String, msg: String) {
        delegate?.e("$TAG-$subTag", msg)
    }


    fun i(subTag: String, msg: String) {
        delegate?.i("$TAG-$subTag", msg)
    }


    fun w(subTag: String, msg: String) {
        delegate?.w("$TAG-$subTag", msg)
    }

}
