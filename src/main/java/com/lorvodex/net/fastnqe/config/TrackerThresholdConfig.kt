/*
 * Gson-mapped grading thresholds for request performance tracking; callFinishedRateThreshold is
 * written as a percent (80.0), while callDurationPercentile is a fraction (0.7).
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * 请求性能跟踪等级阈值配置
 */
class TrackerThresholdConfig {
    // TCP 信息评分阈值，默认 70 分
    @SerializedName("tcpInfoScoreThreshold")
    var tcpInfoScoreThreshold: Double = 70.0

    // 调用完成率阈值，默认 80%
    @SerializedName("callFinishedRateThreshold")
    var callFinishedRateThreshold: Double = 80.0

    @SerializedName("callDurationThreshold")
    var callDurationThreshold: Long = 1500

    @SerializedName("callDurationPercentile")
    var callDurationPercentile: Double = 0.7

    /**
     * The two call duration fields are left out of this text.
     */
    override fun toString(): String {
        return "TrackerThresholdConfig(tcpInfoScoreThreshold=$tcpInfoScoreThreshold, " +
                "callFinishedRateThreshold=$callFinishedRateThreshold)"
    }

}
