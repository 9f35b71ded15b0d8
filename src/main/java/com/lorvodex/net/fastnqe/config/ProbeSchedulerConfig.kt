/*
 * Gson-mapped settings for the probe scheduler: target urls, per-probe settings, thresholds and
 * idle timing. Idle is detected between probeIdleTime and probeIdleTime plus idleCheckInterval
 * after the last request, which is 2 to 3 s with the defaults. An empty urlList gives the ping
 * helper no core hosts and leaves https scoring nothing to report.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * 主动探测请求配置
 */
class ProbeSchedulerConfig {
    // 探测地址列表，默认为空
    @SerializedName("urlList")
    var urlList: ArrayList<String> = arrayListOf()

    @SerializedName("httpProbeConfig")
    var httpProbeConfig: HttpProbeConfig = HttpProbeConfig()

    @SerializedName("pingProbeConfig")
    var pingProbeConfig: PingProbeConfig = PingProbeConfig()

    @SerializedName("probeThresholdConfig")
    var probeThresholdConfig: ProbeThresholdConfig = ProbeThresholdConfig()

    // 探测空闲时间，默认 2 s
    @SerializedName("probeIdleTime")
    var probeIdleTime: Long = 2000L

    // 检查空闲状态间隔，默认 1 s
    @SerializedName("idleCheckInterval")
    var idleCheckInterval: Long = 1000L

    /**
     * probeThresholdConfig is left out of this text.
     */
    override fun toString(): String {
        return "ProbeSchedulerConfig(urlList=$urlList, " +
                "probeIdleTime=$probeIdleTime, " +
                "idleCheckInterval=$idleCheckInterval, " +
                "httpProbeConfig=$httpProbeConfig, " +
                "pingProbeConfig=$pingProbeConfig)"
    }

}
