/*
 * Gson-mapped https probe settings; timeout is passed to each per-host probe call.
 */
package com.lorvodex.net.fastnqe.config

import com.google.gson.annotations.SerializedName

/**
 * Https 探测配置
 */
class HttpProbeConfig {
    // 探测超时时间，默认 3s
    @SerializedName("timeout")
    var timeout: Int = 3000

    // 是否启用 http 探测
    @SerializedName("enable")
    var enable: Boolean = false


    /**
     * enable is left out of this text.
     */
    override fun toString(): String {
        return "HttpProbeConfig(timeout=$timeout)"
    }

}
