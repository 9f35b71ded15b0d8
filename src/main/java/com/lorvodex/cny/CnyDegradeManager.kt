/*
 * Decides whether an outgoing OkHttp request should be dropped during a configured time window,
 * judging by host and path blacklists and by how long ago the app was last cold or hot launched.
 * setCnyConfig stores the config once, and until then every check returns false. The launch
 * timestamps are set through updateColdLaunchTime and updateHotLaunchTime and read by both
 * shouldAbandonRequestInBlackList and launchAtCnyLiveBroadcast. The fields are volatile or
 * concurrent collections because the checks may run on request threads.
 */
package com.lorvodex.cny

import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object CnyDegradeManager {

    @Volatile
    var cnyDegradeConfig: CnyDegradeConfig? = null
        private set

    @Volatile
    private var coldLaunchTime = 0L

    @Volatile
    private var hotLaunchTime = 0L

    val gslbDegradeBeanList: CopyOnWriteArrayList<CnyGslbDegradeBean> = CopyOnWriteArrayList()

    val serverDegradeMap: ConcurrentHashMap<String, MutableSet<ServerDegradeBean>> = ConcurrentHashMap()

    private val cnyTimeInited = AtomicBoolean(false)

    fun setCnyConfig(config: CnyDegradeConfig) {
        // Only the first call takes effect; a later call with a different config is ignored.
        if (cnyTimeInited.compareAndSet(false, true)) {
            cnyDegradeConfig = config
            config.domains.forEach {
                // Gives each configured domain an empty entry in serverDegradeMap.
                serverDegradeMap[it] = mutableSetOf()
            }
        }
    }

    fun shouldAbandonRequestInBlackList(request: Request): Boolean {
        val host = request.url.host
        val requestPath = request.url.encodedPath
        val requestTime = System.currentTimeMillis()
        // The broadcast check comes first because it implies atCnyTime and also enables
        // blackListNowPeriod. The !! cannot fail here, since both checks return false while the
        // config is null.
        if (atCnyLiveBroadcast()) {
            return shouldAbandonRequestInternal(host, requestPath, requestTime, cnyDegradeConfig!!,  true)
        }else if (atCnyTime()) {
            return shouldAbandonRequestInternal(host, requestPath, requestTime, cnyDegradeConfig!!,  false)
        }
        return false
    }

    private fun shouldAbandonRequestInternal(
        host: String,
        requestPath: String,
        requestTime: Long,
        config: CnyDegradeConfig,
        atCnyLiveBroadcast: Boolean
    ): Boolean {
        // A hot launch counts only when it is later than a recorded cold launch. Example: cold at
        // 1000, hot at 5000 and hotLaunchTimeForRequestAbandon 3000 give no abandoning for
        // requests after 8000.
        if (coldLaunchTime > 0 && hotLaunchTime > coldLaunchTime) {
            if (hotLaunchTime + config.hotLaunchTimeForRequestAbandon < requestTime) {
                return false
            }
            // The per-period blacklist applies only during a live broadcast, while
            // blackListAllCnyPeriod applies throughout the window. Both match the exact path.
            if (atCnyLiveBroadcast && config.blackListNowPeriod[host]?.contains(requestPath) == true) {
                return true
            }
            if (config.blackListAllCnyPeriod[host]?.contains(requestPath) == true) {
                return true
            }
        } else {
            // With no cold launch recorded (0), there is no time limit and the blacklists apply
            // for the whole window.
            if (coldLaunchTime > 0) {
                if (coldLaunchTime + config.coldLaunchTimeForRequestAbandon < requestTime) {
                    return false
                }
            }
            if (atCnyLiveBroadcast && config.blackListNowPeriod[host]?.contains(requestPath) == true) {
                return true
            }
            if (config.blackListAllCnyPeriod[host]?.contains(requestPath) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Tries an exact match first, then a substring match, so the entry "/api/feed" matches
     * "/api/feed/v2". A null or empty list never matches.
     */
    fun matchPath(pathList: List<String>?, requestPath: String): Boolean {
        if (pathList.isNullOrEmpty()) {
            return false
        } else if (pathList.contains(requestPath)) {
            return true
        } else {
            pathList.forEach {
                if (requestPath.contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    fun atCnyTime(): Boolean {
        val now = System.currentTimeMillis()
        cnyDegradeConfig?.let { config ->
            if (!config.enable)
                return false
            // The window includes both endpoints.
            if (now in config.windowStartTime..config.windowFinishTime) {
                return true
            }
        }
        return false
    }

    fun atCnyLiveBroadcast(): Boolean {
        if  (!atCnyTime())
            return false

        val now = System.currentTimeMillis()
        cnyDegradeConfig!!.cnyNowTimePeriods.forEach {
            // Both bounds are exclusive. A period that keeps its default MAX start or MIN finish
            // therefore never matches.
            if (now > it.startTime && now < it.finishTime)
                return true
        }

        return false
    }

    /**
     * Uses the same launch-time rules as shouldAbandonRequestInternal but skips the blacklists. At
     * exactly launch time plus the limit, it still returns true.
     */
    fun launchAtCnyLiveBroadcast() : Boolean {
        if (!atCnyLiveBroadcast())
            return false

        val config: CnyDegradeConfig = cnyDegradeConfig!!

        val now = System.currentTimeMillis()
        if (coldLaunchTime > 0 && hotLaunchTime > coldLaunchTime) {
            return (hotLaunchTime + config.hotLaunchTimeForRequestAbandon >= now)
        } else {
            if (coldLaunchTime > 0) {
                if (coldLaunchTime + config.coldLaunchTimeForRequestAbandon < now) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Call this before updateHotLaunchTime, because a hot launch time that is not later than this
     * one is ignored.
     */
    fun updateColdLaunchTime() {
        coldLaunchTime = System.currentTimeMillis()
    }

    fun updateHotLaunchTime() {
        hotLaunchTime = System.currentTimeMillis()
    }
}
