/*
 * Declares what each managed thread pool exposes: task removal and naming, rejection and exception
 * hooks, config hooks for cold start, after cold start and thread-count increases, and many
 * read-only queue and execution statistics. Pools sort by lowercased name, and a pool counts as a
 * business pool when its name is absent from XYThreadPools.mCommonThreadPoolNameSet.
 * updateThreadPoolConfig merges a downloaded config into the pool's own config field by field.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.config.DowngradeWaterLevel
import com.lorvodex.thread_lib.config.SingleThreadPoolConfig
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.utils.XhsThreadLog
import java.util.Locale

interface IThreadPool: Comparable<IThreadPool> {
    var rejectTaskListener: RejectTaskListener
    var exceptionHandler: ExceptionHandler


    fun getTaskName(task: Any): String
    fun remove(task: Runnable): Boolean
    fun getThreadPoolName(): String
    fun getAbortTaskNum(): Int
    fun getMaxQueueSize(): Int
    fun getTotalTaskNum(): Int
    fun getQueueSize(): Int
    fun getExecutingTaskNum(): Int
    fun getThreadPoolConfig(): SingleThreadPoolConfig?
    fun isBusinessThreadPool(): Boolean = !XYThreadPools.mCommonThreadPoolNameSet.contains(getThreadPoolName())

    /**
     * 设置线程池的配置
     */
    fun setThreadPoolConfigWhenCreateThreadPool(threadPoolConfig: SingleThreadPoolConfig)

    fun applyThreadPoolConfigWhenColdStart()
    fun applyThreadPoolConfigAfterColdStart()
    fun applyThreadPoolCoreSizeWhenThreadIncrease()
    fun resumeThreadPoolCoreSizeWhenThreadIncrease()

    /**
     * Has an empty default body, so an implementation overrides it only when it supports the
     * option.
     */
    fun setThreadCreationOpt(){}
    fun setThreadPoolCoreSizeWhenThreadIncrease(corePoolSize: Int, maxPoolSize: Int, keepAliveTimeSeconds: Long, waterLevel: DowngradeWaterLevel)

    fun getAverageInQueueDuration(): Int
    fun getAverageInQueueDurationForAllTask(): Int
    fun getAverageExeTime(): Int
    fun getLastestAverageInQueueDuration(): Int
    fun getLastestAverageExeTime(): Int
    fun getLargestInQueueDuration(): Int
    fun getLargestQueueSize(): Int
    fun getLongQueuedTaskNum(): Int
    fun getVeryLongQueuedTaskNum(): Int
    fun getQueuedTaskNum(): Int
    fun getQueuedRatio(): Float
    fun getLatelyLongQueuedTaskNum(): Int
    fun getLongQueuedRatio(): Float
    fun getVeryLongQueuedRatio(): Float
    fun getTotalFinishedTaskCount(): Int
    fun getLargestPoolSize(): Int
    fun getPoolSize(): Int
    fun getLongTaskRatio(): Float
    fun getCanceledTaskNum(): Int

    /**
     * Orders pools by name ignoring case under the default locale, so "Comp" and "comp" compare as
     * 0 and a sorted set would keep only one of them.
     */
    override fun compareTo(other: IThreadPool): Int {
        return getThreadPoolName().lowercase(Locale.getDefault()).compareTo(other.getThreadPoolName().lowercase(Locale.getDefault()))
    }

    fun enableMonitorTask()
    fun notifyTaskRejected(taskName: String, taskId: Int)


    fun updateThreadPoolConfig(downloadConfig: SingleThreadPoolConfig) {

        // Fields are written straight into the object getThreadPoolConfig() returns; this method
        // only assigns fields and resizes no executor itself.
        val defaultConfig: SingleThreadPoolConfig? = getThreadPoolConfig()
        XhsThreadLog.d("updateThreadPoolConfig(), 1, downloadConfig = " + downloadConfig
                + ", defaultConfig = " + defaultConfig)

        // The safe call with != true also rejects a null current config and lets the compiler
        // treat defaultConfig as non-null below; nothing is merged unless both configs pass
        // isValid().
        if (!downloadConfig.isValid() || (defaultConfig?.isValid() != true)) {
            XhsThreadLog.e("in gethreadPoolConfig(), both downloadConfig and defaultConfig are null or not valid...")
            return
        }

        XhsThreadLog.d("updateThreadPoolConfig(), 2")

        with(defaultConfig) {
            if (downloadConfig.coldStartCoreSize > 0) coldStartCoreSize = downloadConfig.coldStartCoreSize
            // normalCoreSize is still the old value here; e.g. download max 4, cold start 6, old
            // normal 8 gives 8.
            if (downloadConfig.maxPoolSize > 0) maxPoolSize = maxOf(downloadConfig.maxPoolSize, coldStartCoreSize, this@with.normalCoreSize)
        }

        if(downloadConfig.normalCoreSize > 0){
            defaultConfig.normalCoreSize = downloadConfig.normalCoreSize
        }

        if(downloadConfig.maxPoolSize > 0){
            // Recomputed after normalCoreSize may have changed, so the max never ends below either
            // core size; e.g. download max 4, cold start 6, new normal 10 gives 10.
            defaultConfig.maxPoolSize = maxOf(downloadConfig.maxPoolSize, defaultConfig.coldStartCoreSize, defaultConfig.normalCoreSize)
        }

        // A zero or negative queue size or keep-alive time in the download keeps the current
        // value.
        if(downloadConfig.queueSize > 0){
            defaultConfig.queueSize = downloadConfig.queueSize
        }

        if(downloadConfig.keepAliveTime > 0){
            defaultConfig.keepAliveTime = downloadConfig.keepAliveTime
        }
    }
}
