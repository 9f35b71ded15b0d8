/*
 * Gson-mapped thresholds for probe scoring: the two rate thresholds are percents compared with
 * fractions times 100, avgTTL is compared unscaled, and httpDurationThreshold is compared with the
 * average probe cost.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * 主动探测阈值配置
 */
class ProbeThresholdConfig {
    // Ping 成功率阈值，默认 80%
    @SerializedName("pingSuccessRateThreshold")
    var pingSuccessRateThreshold: Long = 80L

    // 丢包率阈值，默认 20%
    @SerializedName("packetLossRateThreshold")
    var packetLossRateThreshold: Long = 20L

    // 平均往返时间阈值，默认 500 ms
    @SerializedName("avgTTLThreshold")
    var avgTTLThreshold: Long = 500L

    // Https 探测阈值，默认 80 ms
    @SerializedName("httpDurationThreshold")
    var httpDurationThreshold: Long = 80L

    /**
     * httpDurationThreshold is left out of this text.
     */
    override fun toString(): String {
        return "ProbeThresholdConfig(pingSuccessRateThreshold=$pingSuccessRateThreshold, " +
                "packetLossRateThreshold=$packetLossRateThreshold, " +
                "avgTTLThreshold=$avgTTLThreshold)"
    }

}
