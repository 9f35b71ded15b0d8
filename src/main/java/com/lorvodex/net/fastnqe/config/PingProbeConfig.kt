/*
 * Gson-mapped ping probe settings: probeInterval paces the repeating ping task, and the other
 * values except enable are copied into a new NQEPingConfig for each ping.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * Ping 探测配置
 */
class PingProbeConfig {
    @SerializedName("probeInterval")
    var probeInterval: Long = 1000L // 探测间隔，默认 1 s

    @SerializedName("packetSize")
    var packetSize: Int? = 56 // 数据包大小，默认 56 bytes

    @SerializedName("pingTimeOut")
    var pingTimeOut: Int = 3      // 超时时间，默认 3

    @SerializedName("packetCount")
    var packetCount: Int = 5      // 包计数，默认 5

    @SerializedName("pingInterval")
    var pingInterval: Double = 1.0   // Ping 间隔，默认 1.0

    @SerializedName("enable")
    var enable: Boolean = false // 是否启用 ping 探测

    /**
     * probeInterval and enable are left out of this text.
     */
    override fun toString(): String {
        return "PingProbeConfig(packetSize=$packetSize, " +
                "pingTimeOut=$pingTimeOut, " +
                "pingInterval=$pingInterval, " +
                "packetCount=$packetCount)"
    }


}
