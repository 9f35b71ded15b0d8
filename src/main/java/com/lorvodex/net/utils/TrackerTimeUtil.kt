package com.lorvodex.net.utils

import android.os.SystemClock
import java.util.Locale

/**
 * Unix timestamps are whole seconds, and the string form is padded to 10 digits, e.g. 5 becomes
 * "0000000005".
 */
object TrackerTimeUtil {
    /**
     * 获取Unix 时间戳 Second 单位
     */
    private val unixTimestamp: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * 获取当前开机到现在的时间差，精度毫秒不受系统设置，以及设备进入deep-sleep模式中，elapsedRealtime 计时一直在运行
     * @return 开机到此时经过的毫秒时间差
     */
    fun getElapsedTimestamp(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * 获取Unix时间戳字符串 `%010d` 格式 左侧补0的10位Unix时间戳字符串.
     * @return 左侧补0的10位Unix时间戳字符串
     */
    val unixTimestampString: String
        get() = String.format(Locale.US, "%010d", unixTimestamp)
}
