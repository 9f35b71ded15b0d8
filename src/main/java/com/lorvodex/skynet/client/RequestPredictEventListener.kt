/*
 * Collects OkHttp call events for request prediction. Calls tagged with a tracker are kept in a
 * time-windowed shared list, and each connection and header/body phase is timestamped and handed
 * to RequestPredictInterceptor while its feature switch is on. The end or failure of a call
 * settles one final result on the call's RequestPredictConfig tracker. The list is guarded by the
 * object's own lock, and readers receive a copy.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.base.XYOkHttpEventObserver
import com.lorvodex.skynet.interceptors.RequestPredictConfig
import com.lorvodex.skynet.interceptors.RequestPredictInterceptor
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

internal object RequestPredictEventListener : XYOkHttpEventObserver() {

    /**
     * The list is kept in insertion order and pruned only from the front. Access it under
     * synchronized(this), as both methods here do.
     */
    val trackerList = mutableListOf<XhsNetOkhttpTracker>()

    /**
     * Only values above 15 seconds are accepted. Setting 10000 leaves the current value, such as
     * 30000, unchanged.
     */
    var timeWindow: Long = 1000L * 30
        set(value) {
            if (value > 15 * 1000) {
                field = value
            }
        }

    private fun handleNetTracker(call: Call) {
        val tracker = call.request().tag(XhsNetOkhttpTracker::class.java) ?: return
        synchronized(this) {
            trackerList.add(tracker)
            val defaultLimit = System.currentTimeMillis() - timeWindow
            val iterator = trackerList.iterator()
            // Removal stops at the first tracker whose callStart is inside the window. With a
            // 30000 ms window at time 100000, only the leading entries started before 70000 are
            // dropped.
            while (iterator.hasNext() && iterator.next().callStart < defaultLimit) {
                iterator.remove()
            }
        }
    }

    /**
     * The window passed here is separate from the retention window. The copy is taken under the
     * lock and trimmed outside it, so the caller owns the returned list.
     */
    fun getLatestTracker(timeWindow: Long): List<XhsNetOkhttpTracker> {
        val tempList = mutableListOf<XhsNetOkhttpTracker>()
        synchronized(this) {
            tempList.addAll(trackerList)
        }
        val defaultLimit = System.currentTimeMillis() - timeWindow
        val iterator = tempList.iterator()
        while (iterator.hasNext() && iterator.next().callStart < defaultLimit) {
            iterator.remove()
        }
        return tempList
    }

    override fun callStart(call: Call) {
        handleNetTracker(call)
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: java.net.InetSocketAddress,
        proxy: java.net.Proxy
    ) {
        // Each phase hook does nothing while the feature is off; otherwise it passes the event's
        // wall-clock time.
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onConnectStart(call, System.currentTimeMillis())
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: java.net.InetSocketAddress,
        proxy: java.net.Proxy,
        protocol: okhttp3.Protocol?
    ) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onConnectEnd(call, System.currentTimeMillis())
    }

    override fun requestHeadersStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onSendRequestStart(call, System.currentTimeMillis())
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onSendRequestEnd(call, System.currentTimeMillis())
    }

    override fun responseHeadersStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseHeadersStart(call, System.currentTimeMillis())
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseHeadersEnd(call, System.currentTimeMillis())
    }

    override fun responseBodyStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseBodyStart(call, System.currentTimeMillis())
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseBodyEnd(call, System.currentTimeMillis())
    }

    override fun callFailed(call: Call, ioe: IOException) {
        handleRealResult(call, false, ioe)
    }

    override fun callEnd(call: Call) {
        // This runs before result handling and regardless of the feature switch.
        RequestPredictInterceptor.onCallEnd(call)
        handleRealResult(call, true)
    }

    private fun handleRealResult(call: Call, suc: Boolean, ioe: IOException? = null) {
        // Calls without a RequestPredictConfig tag, or with prediction disabled globally or for
        // this request, are ignored.
        val requestPredictConfig = call.request().tag(RequestPredictConfig::class.java) ?: return
        if (!RequestPredictInterceptor.funEnable || !requestPredictConfig.enable) return
        requestPredictConfig.cancelAllTimer()
        // Only the first caller to flip hasRequestComplete records a result. A repeated end or
        // failure for the same tracker stops here after its timers are already cancelled.
        if (!requestPredictConfig.tracker.hasRequestComplete.compareAndSet(false, true)) return
        requestPredictConfig.tracker.apply {
            // 1: success, 3: canceled, 2: other failure
            realResult = when {
                suc -> {
                    1
                }
                // A failure counts as canceled only when the exception message contains "Canceled"
                // in that exact case. A null message falls through to 2.
                ioe?.message?.let { it.contains("Canceled", false) } == true -> {
                    3
                }
                else -> {
                    2
                }
            }
            endTs = System.currentTimeMillis()
            // For example, startTs 1000 and endTs 1450 give timeCost 450.
            timeCost = endTs - startTs
            onRequestComplete()
        }
        RequestPredictInterceptor.dependency.onTrack("callEnd", requestPredictConfig.tracker.clone())
    }
}
