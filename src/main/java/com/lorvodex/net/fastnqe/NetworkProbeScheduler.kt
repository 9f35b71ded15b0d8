/*
 * Runs active network-quality probes only while the app has made no requests for a while.
 * onRequestComplete records lastRequestTs and switches to ACTIVE, which cancels any repeating ping
 * task. A message on a private HandlerThread calls checkIdleState every idleCheckInterval and,
 * once probeIdleTime has passed, switches back to IDLE, which schedules scheduleProbeByPing
 * through ConcurrentUtil. Ping results and https batches are scored against ProbeThresholdConfig
 * and reported to the callback as WEAK or GOOD, with TAG as the source. The state and timestamp
 * are atomics because the handler thread, the ping task and request callers all use them.
 */
package com.lorvodex.net.fastnqe

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.provider.Settings
import com.lorvodex.net.fastnqe.config.ProbeSchedulerConfig
import com.lorvodex.net.measurement.HttpMetric
import com.lorvodex.net.measurement.SpeedMetric
import com.lorvodex.net.measurement.SpeedtestHelper
import com.lorvodex.net.nqev2.entities.NQEPingConfig
import com.lorvodex.net.nqev2.entities.NQEPingInfo
import com.lorvodex.net.nqev2.helper.BasicProbeHelper
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.log.XHSLog
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * @describe 主动探测策略调度器
 * Ping / Https 探测策略调度器
 * Ping：ping host 判断网络质量
 * Https：connect host，根据探测耗时判断网络质量
 */
class NetworkProbeScheduler(
    private val probeConfig: ProbeSchedulerConfig,
    private val callback: (String, FastNqeManager.NetType) -> Unit
) {
    private val TAG = "FastNqe-NetworkProbeScheduler"

    // 状态
    enum class State { IDLE, ACTIVE }

    /**
     * Null until the first switch into IDLE, and not cleared after cancellation.
     */
    private var pingScheduler: ScheduledFuture<*>? = null

    // HandlerThread 相关
    private val handlerThread = HandlerThread("NetworkProbeScheduler")
    /**
     * Assigned in init only after handlerThread.start(), because H binds to handlerThread.looper,
     * which is null until the thread has started.
     */
    private val handler: Handler

    private inner class H : Handler(handlerThread.looper) {
        override fun handleMessage(msg: Message) {
            // Each check re-posts the same message, so the single message sent from init keeps the
            // idle check running.
            if (msg.what == MSG_CHECK_IDLE_STATE) {
                checkIdleState()
                sendEmptyMessageDelayed(MSG_CHECK_IDLE_STATE, probeConfig.idleCheckInterval)
            }
        }
    }

    private val probeHelper = BasicProbeHelper()

    // 消息常量
    private val MSG_CHECK_IDLE_STATE = 1

    // 只有 IDLE 状态下 才会真的 PING ，ACTIVE 状态下，不探测
    // IDLE <-> ACTIVE
    private val currentState = AtomicReference(State.IDLE)

    // 上次请求完成时间戳
    // 由 onRequestComplete() 更新
    private val lastRequestTs = AtomicLong(0L)


    /**
     * The property initializers above run first, so MSG_CHECK_IDLE_STATE and probeHelper are ready
     * here. The state starts as IDLE and transitionTo acts only on a change, so no ping task
     * exists until a request makes the state ACTIVE and it later goes idle.
     */
    init {
        // 启动 HandlerThread
        handlerThread.start()
        handler = H()
        // 首次触发空闲检测
        handler.sendEmptyMessage(MSG_CHECK_IDLE_STATE)

        // The same urlList supplies both the ping core hosts and the https probe targets.
        probeConfig.urlList.forEach {
            probeHelper.addCoreHost(it)
        }
    }


    private fun isNetConnected(): Boolean {
        val isConnected = NetStatusManager.isConnected() == true
        XHSLog.i(TAG, "isNetConnected : $isConnected")
        return isConnected
    }


    private fun isOnAirModeSafely(defaultVal: Boolean = false): Boolean {
        var inAirMode = defaultVal // 默认值
        try {
            inAirMode = Settings.System.getInt(
                XYUtilsCenter.app.contentResolver,
                Settings.System.AIRPLANE_MODE_ON, 0
            ) == 1
        } catch (e: Throwable) {
            // 读取失败时使用默认值
        }
        XHSLog.i(TAG, "isOnAirMode : $inAirMode")
        return inAirMode
    }

    // 状态转换
    private fun transitionTo(newState: State) {
        // getAndSet checks and writes in one atomic step, so when two callers race to the same
        // state, only the one that changed it starts or cancels the ping task.
        if (currentState.getAndSet(newState) != newState) {
            if (newState == State.IDLE) {
                // 进入 IDLE 状态，定时 ping 探测
                XHSLog.d(TAG, "transitionTo: IDLE")
                // The future is kept so that a switch to ACTIVE, or scheduleProbeByPing itself,
                // can cancel the task.
                pingScheduler = ConcurrentUtil.scheduleWithFixedDelay(
                    0L,
                    probeConfig.pingProbeConfig.probeInterval, Runnable { this@NetworkProbeScheduler.scheduleProbeByPing() })
            } else if (newState == State.ACTIVE) {
                // 进入 ACTIVE 状态，取消 ping 探测
                cancelPingScheduler()
                XHSLog.d(TAG, "transitionTo: ACTIVE")
            }
        }
    }

    /**
     * ping 结果计分
     */
    fun caculatePingScore(pingInfo: NQEPingInfo?) {
        if (pingInfo == null) return

        // Success rate, packet loss and average TTL each cast one vote, and NaN or infinite values
        // abstain. A tie, including all three abstaining, reports GOOD. Example: rate 0.9 (90 ≥
        // 80, good), loss 0.3 (30 > 20, weak) and TTL NaN give 1 against 1, so GOOD.
        var weakScore = 0
        var goodScore = 0

        if (pingInfo.pingSuccessRate.isInfinite() || pingInfo.pingSuccessRate.isNaN()) {
            // 无效值不计分
        } else if ((pingInfo.pingSuccessRate * 100) < probeConfig.probeThresholdConfig.pingSuccessRateThreshold) {
            // The rate is a fraction, scaled by 100 to match the percent threshold; a rate exactly
            // at the threshold counts as good.
            XHSLog.d(TAG, "caculatePingScore: ping score low: ${pingInfo.pingSuccessRate}")
            weakScore++
        } else {
            XHSLog.d(TAG, "caculatePingScore: ping score good: ${pingInfo.pingSuccessRate}")
            goodScore++
        }

        if (pingInfo.packetLoss.isInfinite() || pingInfo.packetLoss.isNaN()) {
            // 无效值不计分
        } else {
            // Only loss strictly above the threshold counts as weak.
            if ((pingInfo.packetLoss * 100) > probeConfig.probeThresholdConfig.packetLossRateThreshold) {
                XHSLog.d(TAG, "caculatePingScore: packet loss rate high: ${pingInfo.packetLoss}")
                weakScore++
            } else {
                XHSLog.d(TAG, "caculatePingScore: packet loss rate good: ${pingInfo.packetLoss}")
                goodScore++
            }
        }

        if (pingInfo.avgTTL.isInfinite() || pingInfo.avgTTL.isNaN()) {
            // 无效值不计分
        } else {
            if (pingInfo.avgTTL > probeConfig.probeThresholdConfig.avgTTLThreshold) {
                XHSLog.d(TAG, "caculatePingScore: avg ttl high: ${pingInfo.avgTTL}")
                weakScore++
            } else {
                XHSLog.d(TAG, "caculatePingScore: avg ttl good: ${pingInfo.avgTTL}")
                goodScore++
            }
        }

        if (weakScore > goodScore) {
            callback.invoke(TAG, FastNqeManager.NetType.WEAK)
        } else {
            callback.invoke(TAG, FastNqeManager.NetType.GOOD)
        }

    }

    /**
     * http 请求结果计分
     */
    private fun calculateHttpScore(resultList: List<HttpMetric>) {
        // An empty list, from an empty urlList or from every probe failing, reports nothing.
        if (resultList.isEmpty()) return

        // Example: costs of 60 and 120 average to 90, which is above the default 80, so WEAK; an
        // average equal to the threshold gives GOOD.
        val durationAvg = resultList.map {
            it.cost()
        }.average()

        if (durationAvg.isInfinite() || durationAvg.isNaN()) {
            // 无效值不计分
        } else {
            if (durationAvg > probeConfig.probeThresholdConfig.httpDurationThreshold) {
                XHSLog.d(TAG, "caculateHttpScore: http duration high: ${durationAvg}")
                callback.invoke(TAG, FastNqeManager.NetType.WEAK)
            } else {
                XHSLog.d(TAG, "caculateHttpScore: http duration low: ${durationAvg}")
                callback.invoke(TAG, FastNqeManager.NetType.GOOD)
            }
        }
    }

    fun cancelPingScheduler() {
        // cancel(false) lets a ping already in progress finish; with no task yet, the Elvis return
        // makes this a no-op.
        pingScheduler?.cancel(false)  ?: return
    }

    fun checkIdleState() {
        // Example: with probeIdleTime 2000 and the last request finishing at 10000 ms, a check at
        // 12000 gives elapsed 2000 and moves ACTIVE to IDLE. Only the ACTIVE-to-IDLE direction
        // happens here.
        val elapsed = System.currentTimeMillis() - lastRequestTs.get()
        val curState = currentState.get()
        if (curState == State.ACTIVE && elapsed >= probeConfig.probeIdleTime) {
            XHSLog.d(
                TAG,
                "checkIdleState: transition to IDLE, elapsed=$elapsed, lastRequestTs=${lastRequestTs.get()}"
            )
            transitionTo(State.IDLE)
        }
    }

    fun onRequestComplete() {
        // 上次请求完成时间戳
        lastRequestTs.set(System.currentTimeMillis())
        // The timestamp is written before this check, so when the state is already ACTIVE the idle
        // countdown still restarts from this completion.
        if (currentState.get() == State.IDLE) {
            XHSLog.d(TAG, "onRequestComplete: transition to ACTIVE")
            transitionTo(State.ACTIVE)
        }
    }


    /**
     * Probes each url in turn on the calling thread and scores the batch once; unlike the ping
     * path, it ignores the IDLE/ACTIVE state.
     */
    fun scheduleProbeByHttps() {
        if (!probeConfig.httpProbeConfig.enable) {
            XHSLog.d(TAG, "scheduleProbeByHttps: https probe not enable, return")
            return
        }

        if (!XYUtilsCenter.isAppForeground()) {
            XHSLog.d(
                TAG,
                "scheduleProbeByPing: idle state: ${currentState.get()}" +
                        "background state: ${!XYUtilsCenter.isAppForeground()}" +
                        "return"
            )
            return
        }

        val list = mutableListOf<SpeedMetric>()
        probeConfig.urlList.forEach {
            XHSLog.d(TAG, "scheduleProbeByHttps: probe url: $it")
            // A null result becomes a default HttpMetric whose empty host marks failure, so only
            // hosts that answered are scored.
            val httpMetric = SpeedtestHelper.doHttpsProbeByHost(
                it,
                probeConfig.httpProbeConfig.timeout
            ) ?: HttpMetric()
            if (httpMetric.host.isNotEmpty()) { // 默认值，未返回结果
                XHSLog.d(TAG, "scheduleProbeByHttps: probe result: $httpMetric")
                list.add(httpMetric)
            } else {
                XHSLog.d(TAG, "scheduleProbeByHttps: probe failed for url: $it")
            }
        }
        // 探测结果计分
        @Suppress("UNCHECKED_CAST")
        calculateHttpScore(list as List<HttpMetric>)
    }

    /**
     * A disabled ping probe returns here without cancelling, so the repeating task keeps firing.
     */
    fun scheduleProbeByPing() {
        if (!probeConfig.pingProbeConfig.enable) {
            XHSLog.d(TAG, "scheduleProbeByPing: ping probe not enable, return")
            return
        }

        if ((currentState.get() == State.IDLE) && XYUtilsCenter.isAppForeground()) {
            // Airplane mode or no connection reports WEAK without pinging and stops the task. The
            // state stays IDLE, so pinging resumes only after a request makes the state ACTIVE and
            // it goes idle again.
            if (isOnAirModeSafely() || !isNetConnected()) {
                XHSLog.d(
                    TAG,
                    "scheduleProbeByPing: on air mode or offline, return WEAK"
                )
                cancelPingScheduler()
                callback.invoke(TAG, FastNqeManager.NetType.WEAK)
                return
            }

            val pingConfig = NQEPingConfig()
            pingConfig.pingTimeOut = probeConfig.pingProbeConfig.pingTimeOut
            pingConfig.packetCount = probeConfig.pingProbeConfig.packetCount
            pingConfig.packetSize = probeConfig.pingProbeConfig.packetSize
            pingConfig.pingInterval = probeConfig.pingProbeConfig.pingInterval

            // doPing returns its result directly, so this thread waits for the whole ping run.
            val pingInfo = probeHelper.doPing(pingConfig)
            caculatePingScore(pingInfo)
            XHSLog.d(TAG, "scheduleProbeByPing: $pingInfo")
        } else {
            XHSLog.d(
                TAG,
                "scheduleProbeByPing: idle state: ${currentState.get()}" +
                        "background state: ${!XYUtilsCenter.isAppForeground()}" +
                        "return"
            )
            // Leaving IDLE or going to the background also stops the task, and coming back to the
            // foreground does not restart it.
            cancelPingScheduler()
        }
    }
}
