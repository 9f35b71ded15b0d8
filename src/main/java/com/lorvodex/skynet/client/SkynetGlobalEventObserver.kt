/*
 * Forwards each OkHttp event it overrides, with unchanged arguments, to
 * RequestPredictEventListener, so the module-internal listener receives call lifecycle callbacks
 * through this single global observer. It keeps no state and does no filtering of its own. Feature
 * checks, tag lookups and locking all happen in the listener.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.base.XYOkHttpEventObserver
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

internal object SkynetGlobalEventObserver : XYOkHttpEventObserver() {

    /**
     * Through this path the listener both notifies RequestPredictInterceptor.onCallEnd and settles
     * the success result.
     */
    override fun callEnd(call: Call) {
        RequestPredictEventListener.callEnd(call)
    }

    /**
     * The exception is passed along because its message decides between the canceled code and the
     * other-failure code.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        RequestPredictEventListener.callFailed(call, ioe)
    }

    /**
     * Call start is the point where tagged trackers enter the listener's windowed list.
     */
    override fun callStart(call: Call) {
        RequestPredictEventListener.callStart(call)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        RequestPredictEventListener.connectEnd(call, inetSocketAddress, proxy, protocol)
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        RequestPredictEventListener.connectStart(call, inetSocketAddress, proxy)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        RequestPredictEventListener.requestHeadersEnd(call, request)
    }

    override fun requestHeadersStart(call: Call) {
        RequestPredictEventListener.requestHeadersStart(call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        RequestPredictEventListener.responseBodyEnd(call, byteCount)
    }

    override fun responseBodyStart(call: Call) {
        RequestPredictEventListener.responseBodyStart(call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        RequestPredictEventListener.responseHeadersEnd(call, response)
    }

    override fun responseHeadersStart(call: Call) {
        RequestPredictEventListener.responseHeadersStart(call)
    }

}
