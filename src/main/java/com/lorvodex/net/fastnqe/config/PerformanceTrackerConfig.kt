/*
 * Gson-mapped settings for tracking request performance over a time window: the window length, a
 * minimum valid count, grading thresholds and a TcpInfo scoring switch that is off by default.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * 请求性能跟踪策略配置
 */
class PerformanceTrackerConfig {
    @SerializedName("window")
    var window: Int = 30000         // 窗口时间，默认 30 s

    @SerializedName("validCount")
    var validCount: Int = 5         // 有效计数，默认 5 个

    @SerializedName("trackerThresholdConfig")
    var trackerThresholdConfig: TrackerThresholdConfig = TrackerThresholdConfig()

    @SerializedName("enableTcpInfoScore")
    var enableTcpInfoScore: Boolean = false     // 是否启用 TcpInfo 评分，默认关闭

    /**
     * enableTcpInfoScore is left out of this text.
     */
    override fun toString(): String {
        return "PerformanceTrackerConfig(" +
                "window=$window, " +
                "validCount=$validCount, " +
                "trackerThresholdConfig=$trackerThresholdConfig)"
    }

}
