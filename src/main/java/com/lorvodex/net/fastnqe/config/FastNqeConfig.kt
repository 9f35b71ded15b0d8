/*
 * Gson-mapped root settings for fast-nqe: timer delays, an enable switch that is off by default,
 * and nested tracker and probe-scheduler settings. Fields that the JSON omits keep the defaults
 * assigned here.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * fast-nqe 配置
 */
class FastNqeConfig {

    @SerializedName("initialDelay")
    var initialDelay: Long = 1500 // 初始延时，默认 1500ms

    @SerializedName("interval")
    var interval: Long = 1000 // 定时器周期，默认 1s

    @SerializedName("enable")
    var enable: Boolean = false

    @SerializedName("performanceTrackerConfig")
    var performanceTrackerConfig: PerformanceTrackerConfig = PerformanceTrackerConfig()

    @SerializedName("probeSchedulerConfig")
    var probeSchedulerConfig: ProbeSchedulerConfig = ProbeSchedulerConfig()


    /**
     * initialDelay, interval and enable are left out of this text.
     */
    override fun toString(): String {
        return "FastNqeConfig(" +
                "performanceTrackerConfig=$performanceTrackerConfig, " +
                "probeSchedulerConfig=$probeSchedulerConfig)"
    }

}
