/*
 * Maps the standard pool names defined in ThreadPoolConfigManager to short abbreviations for the
 * simplified naming scheme, and holds the main thread's name. The table is fixed and one-to-one;
 * any name outside it passes through unchanged, so calling the method on an already shortened name
 * returns that same name.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.config.ThreadPoolConfigManager

/**
 * 现在使用两种线程命名规则：标准命名，简化命名。
 */
object ThreadNameManager {
    val MAIN_THREAD_NAME: String = "main"

    /**
     * Short forms returned by getSimplifiedThreadPoolName; if two of them were equal, two
     * different pools would end up with the same simplified name.
     */
    val SIMPLE_COMPUTE_THREADPOOL_NAME: String = "comp"
    val SIMPLE_SHORT_IO_THREADPOOL_NAME: String = "sio"
    val SIMPLE_LONG_IO_THREADPOOL_NAME: String = "lio"
    val SIMPLE_IMMEDIATE_THREADPOOL_NAME: String = "imme"
    val SIMPLE_SERIAL_THREADPOOL_NAME: String = "seri"
    val SIMPLE_NEW_THREAD_THREADPOOL_NAME: String = "new"
    val SIMPLE_SCHEDULED_THREADPOOL_NAME: String = "sche"
    val SIMPLE_NETWORK_THREADPOOL_NAME: String = "net"
    val SIMPLE_FRESCO_THREADPOOL_NAME: String = "fio"
    val SIMPLE_CONNECTION_THREADPOOL_NAME: String = "conn"
    val SIMPLE_SKYNET_THREADPOOL_NAME: String = "sky"
    val SIMPLE_SKYNET_CORE_THREADPOOL_NAME: String = "skyc"

    /**
     * 如果不是已知的标准线程池名（例如已经是精简之后的名字），则直接返回原来的值。
     */
    fun getSimplifiedThreadPoolName(threadPoolName: String): String{
        // Uses exact, case-sensitive equality and takes the first matching branch; e.g.
        // ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME yields "lio", while a name differing
        // from a constant only in case falls through unchanged.
        return when {
            threadPoolName.equals(ThreadPoolConfigManager.COMPUTE_THREADPOOL_NAME) -> SIMPLE_COMPUTE_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME) -> SIMPLE_SHORT_IO_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME) -> SIMPLE_LONG_IO_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME) -> SIMPLE_IMMEDIATE_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.SERIAL_THREADPOOL_NAME) -> SIMPLE_SERIAL_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME) -> SIMPLE_NEW_THREAD_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.SCHEDULED_THREADPOOL_NAME) -> SIMPLE_SCHEDULED_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.NETWORK_THREADPOOL_NAME) -> SIMPLE_NETWORK_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME) -> SIMPLE_FRESCO_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME) -> SIMPLE_CONNECTION_THREADPOOL_NAME
            threadPoolName.equals(ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME) -> SIMPLE_SKYNET_THREADPOOL_NAME
            // Should two ThreadPoolConfigManager constants share a value, only the earlier branch
            // could ever match.
            threadPoolName.equals(ThreadPoolConfigManager.SKYNET_CORE_THREADPOOL_NAME) -> SIMPLE_SKYNET_CORE_THREADPOOL_NAME

            else -> threadPoolName
        }
    }
}
