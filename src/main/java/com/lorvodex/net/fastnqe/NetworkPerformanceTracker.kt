/*
 * Watches OkHttp call events to judge network quality and reports WEAK or GOOD through the
 * callback. callStart puts one CallSample into both a map of calls in flight and a time-ordered
 * queue. callEnd and callFailed update that same shared instance, drop it from the map, and score
 * the call's TCP info. calculateCallFinishedRate has no caller here. It prunes the queue to the
 * configured window and then falls back to a duration percentile while there are too few samples.
 * Once there are enough, it reports from the share of calls that finished.
 */
package com.lorvodex.net.fastnqe

import com.lorvodex.net.fastnqe.config.PerformanceTrackerConfig
import com.lorvodex.net.utils.getTracker
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import com.lorvodex.xhs.log.XHSLog

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import okhttp3.Call

class NetworkPerformanceTracker(private val trackerConfig: PerformanceTrackerConfig, private val callback: (String, FastNqeManager.NetType) -> Unit) : XYOkHttpEventObserver() {
    private val TAG = "FastNqe-NetworkPerformanceTracker"

    /**
     * Mutable on purpose: changes made through lookupMap reach the same object still held in
     * records. completeTs stays -1 until the call ends.
     */
    data class CallSample(
        var startTs: Long = -1L, // 调用开始时间
        var completeTs: Long = -1L, // 调用完成时间
        var host: String = "", // 目标主机
        var path: String = "", // 请求路径
        var callFinished: Boolean = false, // 调用是否完成
        var isTimeout: Boolean = false, // 调用是否超时
    ) {
        override fun toString(): String {
            return "CallSample(startTs=$startTs, completeTs=$completeTs, host=$host, path=$path, callFinished=$callFinished, isTimeout=$isTimeout)"
        }
    }
    /**
     * Filled from the cronet TCP info of the call's last trace. Any value that is missing reads as
     * 0.
     */
    data class TcpInfo(
        var packetsRetrans: Long = 0,
        var packetsSent: Long = 0,
        var rto: Int = 0,
        var rttCurMs : Int = 0, // ms
        var rttVarMs: Int = 0, // ms
        var sRttMs: Int = 0,  // ms
        var sndWnd: Int = 0,  // window
        var rcvWnd: Int = 0,  // window
        var sndCwnd: Int = 0, // window
        var prevSndCwnd: Int = 0, // window
        var sndSbBytes: Int = 0, // bytes
        var sndSsThresh: Int = 0 // window
    )
    /**
     * Keyed by the call's hashCode as a string. A call is in here only from callStart until
     * callEnd or callFailed.
     */
    private val lookupMap: MutableMap<String, CallSample> = ConcurrentHashMap()
    /**
     * Pruned from the head only, so the queue relies on entries arriving in startTs order.
     */
    private val records = ConcurrentLinkedQueue<CallSample>()
    /**
     * Snapshot from the previously scored call, used as the baseline for the congestion window
     * drop.
     */
    private var lastTcpInfo: TcpInfo? = null
    private fun callComplete(call: Call, success: Boolean, ioe: java.io.IOException?) {
        // For a call not in the map, no sample is updated, but its TCP info is still scored below.
        val callId = call.hashCode().toString()
        if (lookupMap.containsKey(callId)) {
            // A failed call keeps callFinished false, so the rate and duration checks treat it
            // like a call still running.
            lookupMap[callId]?.callFinished = success
            lookupMap[callId]?.completeTs = System.currentTimeMillis()
        }
        try {
            // Only the map entry goes away; the sample stays in records so it still counts in the
            // statistics.
            lookupMap.remove(callId)
        }catch (e: Exception) {
            XHSLog.e(TAG, "callComplete remove error: ${e.message}")
        }
        caculateTcpInfoScore(call)
    }

    /**
     * Example: window 60000 and now 100000. A head with startTs 30000 is 70000 old and is polled;
     * a head with startTs 50000 is exactly 50000 old and stops the loop.
     */
    private fun cleanOldRecords(now: Long) {
        val window = trackerConfig.window
        while (true) {
            val head = records.peek() ?: break
            if (now - head.startTs > window) {
                records.poll()
            } else {
                break
            }
        }
    }

    override fun callEnd(call: Call) {
        callComplete(call, true, null)
    }

    override fun callFailed(call: Call, ioe: java.io.IOException) {
        callComplete(call, false, ioe)
    }

    override fun callStart(call: Call) {
        val callId = call.hashCode().toString()
        val sample = CallSample(
            startTs = System.currentTimeMillis(),
            host = call.request().url.host,
            path = call.request().url.encodedPath
        )

        lookupMap[callId] = sample
        recordSample(sample)
    }
    /**
     * Truncating rank: with 5 values and p 0.9, the index is (0.9 * 4).toInt() = 3, the fourth
     * smallest. p must lie in 0..1, or the index leaves the list.
     */
    fun percentile(values: List<Long>, p: Double) : Long {
        if (values.isEmpty()) return -1
        val sorted = values.sorted()
        val index = (p * (sorted.size - 1)).toInt()
        return sorted[index]
    }
    private fun getCurrentTcpInfo(call: Call): TcpInfo {
        val tcpInfo = TcpInfo()
        // With no tracker, the result is all zeros, and caculateTcpInfoScore then returns early
        // because packetsSent is 0.
        val tracker = call.getTracker() ?: return tcpInfo
        tcpInfo.packetsRetrans = tracker.lastHttpTrace?.cronetTcpInfo?.packetsRetransmitted ?: 0L
        tcpInfo.packetsSent = tracker.lastHttpTrace?.cronetTcpInfo?.packetsSent ?: 0L
        tcpInfo.rto = tracker.lastHttpTrace?.cronetTcpInfo?.rto ?: 0
        tcpInfo.rttCurMs = tracker.lastHttpTrace?.cronetTcpInfo?.rttcur ?: 0
        tcpInfo.rttVarMs = tracker.lastHttpTrace?.cronetTcpInfo?.rttvar ?: 0
        tcpInfo.sRttMs = tracker.lastHttpTrace?.cronetTcpInfo?.srtt ?: 0
        tcpInfo.sndWnd = tracker.lastHttpTrace?.cronetTcpInfo?.sndWnd ?: 0
        tcpInfo.rcvWnd = tracker.lastHttpTrace?.cronetTcpInfo?.rcvWnd ?: 0
        tcpInfo.sndCwnd = tracker.lastHttpTrace?.cronetTcpInfo?.sndCwnd ?: 0
        tcpInfo.sndSbBytes = tracker.lastHttpTrace?.cronetTcpInfo?.sndSbbytes ?: 0
        tcpInfo.sndSsThresh = tracker.lastHttpTrace?.cronetTcpInfo?.sndSsthresh ?: 0
        return tcpInfo
    }
    fun caculateCallDuration() {
        val now = System.currentTimeMillis()
        val all = records.toList()
        val percentile = trackerConfig.trackerThresholdConfig.callDurationPercentile
        // Unfinished samples are measured up to now, so their duration grows on each call until
        // they are pruned.
        val durations = all.map { if (!it.callFinished) now - it.startTs else it.completeTs - it.startTs }
        val p = this.percentile(durations, percentile)
        // p > 0 also excludes the -1 returned for an empty list. This path only ever reports WEAK.
        if (p > 0 && p > trackerConfig.trackerThresholdConfig.callDurationThreshold) {
            val log = "caculateCallDuration: percentile ${percentile}, call duration high: $p, threshold: ${trackerConfig.trackerThresholdConfig.callDurationThreshold}"
            XHSLog.d(TAG, log)
            callback.invoke(TAG, FastNqeManager.NetType.WEAK)
        }
    }
    /**
     * Each subscore is capped at 1 and the weights add up to 1.0. Example: srtt 500 gives 0.5,
     * rttvar 150 gives 0.5, 3 of 100 packets resent gives 0.1, cwnd from 20 to 10 gives 0.5, and
     * 32768 buffered bytes gives 0.5. The total is 0.4, which is compared as 40 against
     * tcpInfoScoreThreshold.
     */
    fun caculateTcpInfoScore(call: Call) {
        if (!trackerConfig.enableTcpInfoScore) return
        val currentTcpInfo = getCurrentTcpInfo(call)

        // 根据公式计算各分项值
        val packetsSent = currentTcpInfo.packetsSent.toDouble()
        // 没有包发送，就不计算分数
        if (packetsSent <= 0) {
            return
        }
        val sRttMs = currentTcpInfo.sRttMs.toDouble()
        val rttVarMs = currentTcpInfo.rttVarMs.toDouble()
        val packetsRetrans = currentTcpInfo.packetsRetrans.toDouble()
        val sndCwnd = currentTcpInfo.sndCwnd.toDouble()
        // On the first scored call there is no snapshot, so prev equals current and cwndScore
        // comes out 0.
        val prevSndCwnd = lastTcpInfo?.sndCwnd?.toDouble() ?: sndCwnd
        val sndSbBytes = currentTcpInfo.sndSbBytes.toDouble()

        val srttScore = minOf(sRttMs / 1000.0, 1.0)
        val rttVarScore = minOf(rttVarMs / 300.0, 1.0)
        val retransScore = minOf(packetsRetrans / packetsSent / 0.3, 1.0)
        // 拥塞窗口相对上次的下降比例
        val cwndScore = (if (prevSndCwnd > 0) 1.0 - sndCwnd / prevSndCwnd else 0.0).coerceIn(0.0, 1.0)
        val bufScore = minOf(sndSbBytes / 65536.0, 1.0)
        // Saved before the NaN and threshold checks, so the next call compares against this
        // snapshot either way.
        lastTcpInfo = currentTcpInfo

        // 加权总分
        val totalScore = 0.35 * srttScore + rttVarScore * 0.15 + 0.25 * retransScore + 0.15 * cwndScore + 0.1 * bufScore
        val log = "caculateTcpInfoScore: srttScore=$srttScore, rttVarScore=$rttVarScore, retransScore=$retransScore, cwndScore=$cwndScore, bufScore=$bufScore, totalScore=$totalScore"
        XHSLog.d(TAG, log)
        if (totalScore.isInfinite() || totalScore.isNaN()) return
        if (totalScore * 100 < trackerConfig.trackerThresholdConfig.tcpInfoScoreThreshold) {
            val log = "caculateTcpInfoScore: tcp info score low: $totalScore"
            XHSLog.d(TAG, log)
            FastNqeManager.onTcpInfoScoreUpdated()
        }
    }
    fun calculateCallFinishedRate() {
        val now = System.currentTimeMillis()
        cleanOldRecords(now)
        val all = records.toList()
        // Below validCount samples, the rate is not computed; only the duration percentile is
        // checked.
        if (all.size < trackerConfig.validCount) {
            // 采样不够，先用请求时延统计
            caculateCallDuration()
            return
        }
        // 未完成且尚未超时的请求不计入
        val validRecords = all.filter { record ->
            if (record.callFinished) {
                // 保留已完成的请求
                true
            } else {
                // 未完成的请求：检查是否已超时
                val duration = now - record.startTs
                if (duration > trackerConfig.trackerThresholdConfig.callDurationThreshold) {
                    // 超时的未完成请求标记为超时并保留
                    record.isTimeout = true
                    true
                } else {
                    false
                }
            }
        }
        XHSLog.d(TAG, "calculateCallFinishedRate: records size = ${all.size} validRecords size=${validRecords.size} after filtering")
        if (validRecords.isEmpty()) {
            XHSLog.d(TAG, "calculateCallFinishedRate: no valid records after filtering")
            return // 如果过滤后没有有效记录，直接返回
        }
        // 计算有效记录中的成功率
        val finished = validRecords.count { it.callFinished && !it.isTimeout }
        // From the example above: 5 / 6 ≈ 0.83, compared as 83 against callFinishedRateThreshold.
        val rate = finished.toDouble() / validRecords.size
        XHSLog.d(TAG, "calculateCallFinishedRate: finished=$finished, validRecordsTotal=${validRecords.size}, rate=$rate")
        if (rate.isInfinite() || rate.isNaN()) return
        if (rate * 100 < trackerConfig.trackerThresholdConfig.callFinishedRateThreshold) {
            val log = "calculateCallFinishedRate: call finished rate low: $rate"
            XHSLog.d(TAG, log)
            callback.invoke(TAG, FastNqeManager.NetType.WEAK)
        } else {
            val log = "calculateCallFinishedRate: call finished rate good: $rate"
            XHSLog.d(TAG, log)
            callback.invoke(TAG, FastNqeManager.NetType.GOOD)
        }
    }

    fun recordSample(record: CallSample) {
        records.add(record)
        // The new sample's startTs serves as "now" for pruning.
        cleanOldRecords(record.startTs)
    }
}
