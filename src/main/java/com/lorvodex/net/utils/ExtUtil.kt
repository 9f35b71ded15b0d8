/*
 * Small helpers that turn failing calls into fallback values. They cover debug-only assertions,
 * the total received-bytes count, the tracker attached to an OkHttp call, and JSON object parsing.
 */
package com.lorvodex.net.utils

import android.net.TrafficStats
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import okhttp3.Call

/**
 * Throws only when XYNetworkToolkit.debug is on and the receiver is false. With no lazyMessage,
 * the AssertionError message is the string "null". Outside debug mode, lazyMessage is never
 * invoked.
 */
fun Boolean.assertTrue(lazyMessage: (() -> Any)? = null) {
    if (XYNetworkToolkit.debug && !this) {
        val message = lazyMessage?.invoke()
        throw AssertionError(message.toString())
    }
}



@TryCatchReviewed
fun getTotalRxBytesSafety(): Long {
    // Returns -1 on exception, which is the same value TrafficStats uses for unsupported, so
    // callers cannot tell the two cases apart.
    return try {
        TrafficStats.getTotalRxBytes()
    } catch (e: Exception) {
        -1
    }
}

@TryCatchReviewed
fun Call.getTracker(): SkynetXhsNetOkhttpTracker? {
    // A missing tag (null cast to a non-null type) throws, as does a tag of another type. Both
    // cases return null.
    return try {
        this.request().tag(XYNetworkToolkit.clz) as SkynetXhsNetOkhttpTracker
    } catch (throwable: Exception) {
        null
    }
}

@TryCatchReviewed
fun JsonParser.parseStringAsJsonObject(json: String): JsonObject {
    return try {
        // Malformed text and valid JSON that is not an object both fall back to an empty
        // JsonObject, logged at debug level.
        parse(json).asJsonObject
    } catch (throwable: Exception) {
        XHSLog.d("ExtUtil", "parseStringAsJsonObject error: $throwable")
        JsonObject()
    }
}
