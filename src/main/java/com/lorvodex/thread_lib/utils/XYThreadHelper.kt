/*
 * Provides shared access to the library's thread pools and collects statistics from them. It maps
 * a RunType to one of the shared executors and runs delayed work on a small scheduler that it
 * creates lazily. It also reads the registered pools from XYThreadPools and turns each one into a
 * ThreadPoolApmInfo, LocalThreadPoolInfo or ThreadPoolWaitInfo snapshot, gathered into lists for
 * reporting, debug strings and log output. The list collectors catch failures, log them and return
 * whatever was collected before the failure. It also holds pool-name sets and a shared switch map,
 * and builds stack-carrying throwables and messages that describe where a task was created.
 */
package com.lorvodex.thread_lib.utils

import android.os.SystemClock
import android.widget.Toast
import com.lorvodex.thread_lib.apm.task_info.TaskCreateStackThrowable
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmInfo
import com.lorvodex.thread_lib.callback.AppLifecycle
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.config.ThreadPoolConst
import com.lorvodex.thread_lib.debug.ThreadPoolWaitInfo
import com.lorvodex.thread_lib.monitor.TaskCreateInfo
import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.LightScheduledThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.LocalThreadPoolInfo
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.conts.RunType
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object XYThreadHelper {
    /**
     * Single-thread scheduler for executeDelayedInternal, built on first use; until a delayed call
     * is made, no thread exists.
     */
    internal val scheduledThreadPool: ScheduledThreadPoolExecutor by lazy {
        (Executors.newScheduledThreadPool(1) as ScheduledThreadPoolExecutor).apply {
            // The keep-alive must be positive before allowCoreThreadTimeOut(true), because
            // ThreadPoolExecutor rejects core timeout with a non-positive keep-alive by throwing
            // IllegalArgumentException, so these two calls must stay in this order.
            setKeepAliveTime(3L, TimeUnit.SECONDS)
            // Lets even the one core thread exit after 3 s idle, so the scheduler holds no thread
            // between bursts of delayed work and restarts one on the next schedule call.
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Concurrent map so that several threads can read and write the switches without extra
     * locking; nothing in this object reads it, it is only handed out through
     * getReportStackSwitchMap.
     */
    private val reportStackSwitchMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Read-only set of four pool-name constants; callers can test membership but cannot change it.
     */
    val excludedThreadPoolNameSet: Set<String> =
            setOf(
                    ThreadPoolConfigManager.NETWORK_THREADPOOL_NAME,
                    ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME,
                    ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME,
                    ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME
            )

    /**
     * Mutable set of pool names; needReportVeryLongTaskToSentry answers false for any name in it,
     * so makeTaskCreateInfo returns null for these pools, and names added at runtime take effect
     * on the next call.
     */
    val printStackThreadPoolNameBlackSet: HashSet<String> = hashSetOf(
            ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME,
            ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME,
            ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME,
            ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME,
            ThreadPoolConfigManager.IP_DIAL_THREADPOOL_NAME,
            ThreadPoolConfigManager.SOCKET_CONN_THREADPOOL_NAME
    )

    /**
     * Does nothing when no Application is available yet; otherwise it posts to the main thread,
     * because a Toast must be created on a thread with a Looper, so this may be called from any
     * worker thread.
     */
    fun showToast(text: String) {
        if (XYUtilsCenter.getApplication() == null) return

        LightExecutor.runOnMainThread(Runnable {
            // The application is fetched again inside the runnable rather than captured, so the
            // value at display time is used.
            Toast.makeText(XYUtilsCenter.getApplication(), text, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * Maps a run type to one of the shared executors; IO and SHORT_IO both resolve to the short-IO
     * pool.
     */
    @JvmStatic
    fun getThreadPool(runType: RunType): LightThreadPoolExecutor<*> {
        // The when has no else branch, so it must cover every RunType; adding a RunType value
        // requires a branch here or the code does not compile.
        val lightThreadPoolExecutor: LightThreadPoolExecutor<*> = when (runType) {
            RunType.SERIAL -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SERIAL
            RunType.BG -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_BG
            RunType.IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO
            RunType.SHORT_IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO
            RunType.LONG_IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_LONG_IO
            RunType.COMPUTATION -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_COMPUTE
            RunType.IMMEDIATE -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE
            RunType.NEW_THREAD -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK
        }
        return lightThreadPoolExecutor
    }

    /**
     * Wraps the Kotlin lambda in a Runnable and schedules it on the single scheduler thread; all
     * delayed tasks share that thread, so a slow task holds back every task due after it.
     */
    internal fun executeDelayedInternal(
            delayedTimeInMs: Long,
            task: () -> Unit
    ) {
        // The returned ScheduledFuture is dropped, so callers cannot cancel the task, and an
        // exception thrown by the task is held in that future instead of reaching an
        // uncaught-exception handler.
        scheduledThreadPool.schedule(Runnable { task.invoke() }, delayedTimeInMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Same as the lambda overload, but the caller's Runnable is scheduled directly with no
     * wrapper.
     */
    internal fun executeDelayedInternal(
            delayedTimeInMs: Long,
            runnable: Runnable
    ) {
        scheduledThreadPool.schedule(runnable, delayedTimeInMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 总共线程池维持的线程数量，这个与Java中的getThreadCount()有差异
     */
    fun getTotalThreadCountInThreadPool(): Int {
        // Adds up poolSize, the number of threads each pool holds right now, not its peak; for
        // example, registered pools holding 3, 0 and 5 threads give 8.
        var threadCount = 0
        // Covers every pool registered in the name map, both common and business, normal and
        // scheduled.
        for (threadPool in XYThreadPools.getMThreadPoolMap().values) {
            threadCount += threadPool.poolSize
        }

        return threadCount
    }

    /**
     * Builds one text dump: a header line, then every common pool (normal, then scheduled), then
     * every business pool, each pool's completeInfo on its own line.
     */
    fun getAllThreadPoolInfoStr(): String {
        val sb = StringBuilder()
        sb.append("------------------------------------------------------------- LocalThreadPoolInfo -------------------------------------------------------------\n")
        for (localThreadPoolInfo in getCommonThreadPoolInfoList()) {
            sb.append(localThreadPoolInfo.completeInfo())
            sb.append("\n")
        }
        for (localThreadPoolInfo in getBusinessThreadPoolInfoList()) {
            sb.append(localThreadPoolInfo.completeInfo())
            sb.append("\n")
        }

        return sb.toString()
    }

    /**
     * Copies the queue-wait statistics of one pool into a ThreadPoolWaitInfo; the fields are read
     * one by one from the live pool with no lock taken here, so under load they can come from
     * slightly different moments.
     */
    fun getThreadPoolWaitInfo(lightThreadPool: LightThreadPoolExecutor<*>): ThreadPoolWaitInfo {
        return ThreadPoolWaitInfo(
                lightThreadPool.mThreadPoolName,
                lightThreadPool.totalTaskNum,
                lightThreadPool.queuedTaskNum,
                lightThreadPool.longQueuedTaskNum,
                lightThreadPool.veryLongQueuedTaskNum,
                lightThreadPool.largestQueueSize,
                lightThreadPool.averageInQueueDuration,
                lightThreadPool.averageInQueueDurationForAllTask,
                lightThreadPool.largestInQueueDuration,
                lightThreadPool.getQueuedRatio(),
                lightThreadPool.getLongQueuedRatio(),
                lightThreadPool.getVeryLongQueuedRatio(),
                lightThreadPool.corePoolSize,
                lightThreadPool.largestPoolSize)
    }

    /**
     * Covers only the normal business pools; scheduled business pools are not included here.
     */
    fun getBusinessThreadPoolWaitInfoList(): List<ThreadPoolWaitInfo> {
        val waitInfoList = ArrayList<ThreadPoolWaitInfo>()
        // On any Throwable the error is logged and the pools already added are returned, so the
        // caller gets a partial list instead of an exception.
        try {
            for (lightThreadPool in XYThreadPools.getMNormalBusinessThreadPoolList()) {
                waitInfoList.add(getThreadPoolWaitInfo(lightThreadPool))
            }
        } catch (throwable: Throwable) {
            XhsThreadLog.e(throwable)
        }

        return waitInfoList
    }

    /**
     * Same as the business version, but for normal common pools only.
     */
    fun getCommonThreadPoolWaitInfoList(): List<ThreadPoolWaitInfo> {
        val localThreadPoolInfoList = ArrayList<ThreadPoolWaitInfo>()
        try {
            for (lightThreadPool in XYThreadPools.getMNormalCommonThreadPoolList()) {
                localThreadPoolInfoList.add(getThreadPoolWaitInfo(lightThreadPool))
            }

        } catch (throwable: Throwable) {
            XhsThreadLog.e(throwable)
        }

        return localThreadPoolInfoList
    }

    @Synchronized
    fun getCommonThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        val threadPoolApmInfoList = ArrayList<ThreadPoolApmInfo>()
        try {
            for (lightThreadPool in XYThreadPools.getMNormalCommonThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(lightThreadPool))
            }
            for (lightThreadPool in XYThreadPools.getMScheduledCommonThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(lightThreadPool))
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e) //避免crash
        }

        return threadPoolApmInfoList
    }

    /**
     * Same order and locking as getCommonThreadPoolApmInfoList, producing LocalThreadPoolInfo; the
     * overload of getLocalThreadPoolInfo is chosen from the static element type of each list.
     */
    @Synchronized
    fun getCommonThreadPoolInfoList(): List<LocalThreadPoolInfo> {
        val localThreadPoolInfoList = ArrayList<LocalThreadPoolInfo>()
        try {
            
            for (lightThreadPool in XYThreadPools.getMNormalCommonThreadPoolList()) {
                localThreadPoolInfoList.add(getLocalThreadPoolInfo(lightThreadPool, lightThreadPool.mThreadPoolName))
            }
            
            for (lightThreadPool in XYThreadPools.getMScheduledCommonThreadPoolList()) {
                localThreadPoolInfoList.add(getLocalThreadPoolInfo(lightThreadPool, lightThreadPool.mThreadPoolName))
            }

        } catch (e: Exception) {
            XhsThreadLog.e(e) //避免crash
        }

        return localThreadPoolInfoList
    }

    /**
     * Collects in a fixed order: normal business, scheduled business, normal common, scheduled
     * common; an exception in one group leaves the later groups out of the returned list.
     */
    @Synchronized
    fun getAllThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        val threadPoolApmInfoList = ArrayList<ThreadPoolApmInfo>()
        try {
            
            for (normalBusinessThreadPool in XYThreadPools.getMNormalBusinessThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(normalBusinessThreadPool))
            }
            
            for (scheduleBusinessThreadPool in XYThreadPools.getMScheduledBusinessThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(scheduleBusinessThreadPool))
            }
            
            for (normalCommonThreadPool in XYThreadPools.getMNormalCommonThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(normalCommonThreadPool))
            }

            for (scheduleCommonThreadPool in XYThreadPools.getMScheduledCommonThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(scheduleCommonThreadPool))
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e) //避免crash
        }

        return threadPoolApmInfoList
    }

    /**
     * Normal business pools come first, then scheduled ones; unlike the common variant this method
     * is not synchronized.
     */
    fun getBusinessThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        val threadPoolApmInfoList = ArrayList<ThreadPoolApmInfo>()
        try {
            for (lightThreadPool in XYThreadPools.getMNormalBusinessThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(lightThreadPool))
            }

            for (lightThreadPool in XYThreadPools.getMScheduledBusinessThreadPoolList()) {
                threadPoolApmInfoList.add(getThreadPoolApmInfo(lightThreadPool))
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e) //避免crash
        }
        return threadPoolApmInfoList
    }

    /**
     * Catches Throwable, not just Exception, so even an Error during collection is logged and the
     * partial list is returned.
     */
    fun getBusinessThreadPoolInfoList(): List<LocalThreadPoolInfo> {
        val localThreadPoolInfoList = ArrayList<LocalThreadPoolInfo>()
        try {
            for (lightThreadPool in XYThreadPools.getMNormalBusinessThreadPoolList()) {
                localThreadPoolInfoList.add(getLocalThreadPoolInfo(lightThreadPool, lightThreadPool.mThreadPoolName))
            }
            for (lightThreadPool in XYThreadPools.getMScheduledBusinessThreadPoolList()) {
                localThreadPoolInfoList.add(getLocalThreadPoolInfo(lightThreadPool, lightThreadPool.mThreadPoolName))
            }
        } catch (t: Throwable) {
            XhsThreadLog.e(t) //避免crash
        }

        return localThreadPoolInfoList
    }

    /**
     * Looks up the pool by name and chooses the overload from its runtime type; it returns null
     * for an unknown name or for an IThreadPool of any other type.
     */
    fun getThreadPoolApmInfo(threadPoolName: String): ThreadPoolApmInfo? {
        val threadPool = getThreadPool(threadPoolName) ?: return null
        return if (threadPool is LightThreadPoolExecutor<*>) {
            // The cast to LightThreadPoolExecutor<Runnable> only satisfies the generic signature;
            // the overload reads no element type, so the unchecked cast changes nothing at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            getThreadPoolApmInfo(threadPool as LightThreadPoolExecutor<Runnable>)
        } else if (threadPool is LightScheduledThreadPoolExecutor) {
            getThreadPoolApmInfo(threadPool)
        } else {
            null
        }
    }

    /**
     * Fills every APM field from the live executor with separate reads, so the values form a
     * near-point-in-time snapshot, not an atomic one.
     */
    fun <T : Runnable> getThreadPoolApmInfo(lightThreadPool: LightThreadPoolExecutor<T>): ThreadPoolApmInfo {
        val threadPoolApmInfo = ThreadPoolApmInfo().apply {
            setThreadPoolName(lightThreadPool.mThreadPoolName)
            // Core and max sizes are capped at 999, so an unbounded maximumPoolSize of
            // Int.MAX_VALUE is reported as 999; largestThreadNum below is left uncapped.
            coreThreadNum = if (lightThreadPool.corePoolSize > 999) 999 else lightThreadPool.corePoolSize
            maxThreadNum = if (lightThreadPool.maximumPoolSize > 999) 999 else lightThreadPool.maximumPoolSize
            largestThreadNum = lightThreadPool.largestPoolSize
            // getKeepAliveTime(SECONDS) truncates, so a 500 ms keep-alive is reported as 0.
            keepAliveTime = lightThreadPool.getKeepAliveTime(TimeUnit.SECONDS)
            maxQueueSize = lightThreadPool.maxQueueSize
            queueSize = lightThreadPool.queueSize
            curPoolSize = lightThreadPool.poolSize

            avgWaitTime = lightThreadPool.averageInQueueDuration
            avgWaitTimeForAllTask = lightThreadPool.averageInQueueDurationForAllTask
            longestWaitTime = lightThreadPool.largestInQueueDuration
            allWaitRatio = lightThreadPool.queuedRatio
            longWaitRatio = lightThreadPool.longQueuedRatio
            veryLongWaitRatio = lightThreadPool.veryLongQueuedRatio
            
            totalTaskNum = lightThreadPool.totalTaskNum
            totalFgTaskNum = lightThreadPool.mTotalFinishedForegroundTaskCount
            largestTaskNumInQueue = lightThreadPool.largestQueueSize
            allWaitTaskNum = lightThreadPool.queuedTaskNum
            longWaitTaskNum = lightThreadPool.longQueuedTaskNum
            veryLongWaitTaskNum = lightThreadPool.veryLongQueuedTaskNum
            abortedTaskNum = lightThreadPool.abortTaskNum
            
            avgExeTime = lightThreadPool.averageExeTime
            longestExeTime = lightThreadPool.mLargestExeTimeInMs
            longExeTimeTaskNum = lightThreadPool.mLongExeTaskCount
            middleExeTimeTaskNum = lightThreadPool.mMiddleExeTaskCount
            shortExeTimeTaskNum = lightThreadPool.mShortExeTaskCount
            longTaskRatio = lightThreadPool.longTaskRatio
            queueSize = lightThreadPool.queueSize
        }
        return threadPoolApmInfo
    }

    /**
     * Scheduled-pool counterpart; here only maxThreadNum is capped at 999, while coreThreadNum is
     * copied as is.
     */
    fun getThreadPoolApmInfo(lightScheduledThreadPool: LightScheduledThreadPoolExecutor): ThreadPoolApmInfo {
        val threadPoolApmInfo = ThreadPoolApmInfo().apply {
            setThreadPoolName(lightScheduledThreadPool.mThreadPoolName)
            coreThreadNum = lightScheduledThreadPool.corePoolSize
            curPoolSize = lightScheduledThreadPool.poolSize
            maxThreadNum = if (lightScheduledThreadPool.maximumPoolSize > 999) 999 else lightScheduledThreadPool.maximumPoolSize
            largestThreadNum = lightScheduledThreadPool.largestPoolSize
            keepAliveTime = lightScheduledThreadPool.getKeepAliveTime(TimeUnit.SECONDS)
            maxQueueSize = lightScheduledThreadPool.maxQueueSize
            queueSize = lightScheduledThreadPool.queueSize

            avgWaitTime = lightScheduledThreadPool.averageInQueueDuration
            avgWaitTimeForAllTask = lightScheduledThreadPool.averageInQueueDurationForAllTask
            longestWaitTime = lightScheduledThreadPool.largestInQueueDuration
            allWaitRatio = lightScheduledThreadPool.queuedRatio
            longWaitRatio = lightScheduledThreadPool.longQueuedRatio
            veryLongWaitRatio = lightScheduledThreadPool.veryLongQueuedRatio

            totalTaskNum = lightScheduledThreadPool.totalTaskNum
            totalFgTaskNum = lightScheduledThreadPool.mTotalFinishedForegroundTaskCount
            largestTaskNumInQueue = lightScheduledThreadPool.largestQueueSize
            allWaitTaskNum = lightScheduledThreadPool.queuedTaskNum
            longWaitTaskNum = lightScheduledThreadPool.longQueuedTaskNum
            veryLongWaitTaskNum = lightScheduledThreadPool.veryLongQueuedTaskNum
            abortedTaskNum = lightScheduledThreadPool.abortTaskNum

            avgExeTime = lightScheduledThreadPool.averageExeTime
            longestExeTime = lightScheduledThreadPool.mLargestExeTimeInMs
            longExeTimeTaskNum = lightScheduledThreadPool.mLongExeTaskCount
            middleExeTimeTaskNum = lightScheduledThreadPool.mMiddleExeTaskCount
            shortExeTimeTaskNum = lightScheduledThreadPool.mShortExeTaskCount
            longTaskRatio = lightScheduledThreadPool.longTaskRatio
            queueSize = lightScheduledThreadPool.queueSize
        }
        return threadPoolApmInfo
    }

    /**
     * Builds the debug view of a normal pool; the constructor arguments are positional, so their
     * order must match LocalThreadPoolInfo exactly: config, wait times, task counts, execution
     * times, current state, then execution-time buckets.
     */
    fun <T : Runnable> getLocalThreadPoolInfo(
            lightThreadPool: LightThreadPoolExecutor<T>,
            threadPoolName: String
    ): LocalThreadPoolInfo {
        
        val workQueue = lightThreadPool.queue
        // A null queue is reported as size -1 so that it can be told apart from an empty queue,
        // which reports 0.
        val queueSize = workQueue?.size ?: -1
        val localThreadPoolInfo: LocalThreadPoolInfo
        localThreadPoolInfo = LocalThreadPoolInfo(
                threadPoolName,
                (if (lightThreadPool.corePoolSize > 999) 999 else lightThreadPool.corePoolSize),
                (if (lightThreadPool.maximumPoolSize > 999) 999 else lightThreadPool.maximumPoolSize),
                lightThreadPool.poolSize,
                lightThreadPool.largestPoolSize,
                lightThreadPool.getKeepAliveTime(TimeUnit.SECONDS),

                lightThreadPool.averageInQueueDuration,
                lightThreadPool.lastestAverageInQueueDuration,
                lightThreadPool.largestInQueueDuration,
                lightThreadPool.longQueuedRatio,

                lightThreadPool.totalTaskNum,
                lightThreadPool.largestQueueSize,
                lightThreadPool.longQueuedTaskNum,
                lightThreadPool.latelyLongQueuedTaskNum,
                lightThreadPool.abortTaskNum,

                lightThreadPool.averageExeTime,
                lightThreadPool.lastestAverageExeTime,
                lightThreadPool.mLargestExeTimeInMs,
                
                queueSize,
                lightThreadPool.executingTaskNum,
                lightThreadPool.mTotalFinishedTaskCount,
                lightThreadPool.canceledTaskNum,

                lightThreadPool.mLongExeTaskCount,
                lightThreadPool.mMiddleExeTaskCount,
                lightThreadPool.mShortExeTaskCount,
                lightThreadPool.longTaskRatio)
        return localThreadPoolInfo
    }

    /**
     * Scheduled-pool counterpart of the positional LocalThreadPoolInfo build; the argument order
     * follows the same layout as the overload above.
     */
    fun getLocalThreadPoolInfo(
            lightScheduledThreadPool: LightScheduledThreadPoolExecutor,
            threadPoolName: String
    ): LocalThreadPoolInfo {
        
        val workQueue = lightScheduledThreadPool.queue
        val queueSize = workQueue?.size ?: -1
        val localThreadPoolInfo: LocalThreadPoolInfo
        val name = threadPoolName.substring(0)
        localThreadPoolInfo = LocalThreadPoolInfo(
                name,
                lightScheduledThreadPool.corePoolSize,
                lightScheduledThreadPool.corePoolSize,
                lightScheduledThreadPool.poolSize,
                lightScheduledThreadPool.largestPoolSize,
                lightScheduledThreadPool.getKeepAliveTime(TimeUnit.SECONDS),

                lightScheduledThreadPool.averageInQueueDuration,
                lightScheduledThreadPool.lastestAverageInQueueDuration,
                lightScheduledThreadPool.largestInQueueDuration,
                lightScheduledThreadPool.longQueuedRatio,

                lightScheduledThreadPool.mTotalTaskNum.get(),
                lightScheduledThreadPool.mLargestQueueSize,
                lightScheduledThreadPool.longQueuedTaskNum,
                lightScheduledThreadPool.latelyLongQueuedTaskNum,
                0,
                
                lightScheduledThreadPool.averageExeTime,
                lightScheduledThreadPool.lastestAverageExeTime,
                lightScheduledThreadPool.mLargestExeTimeInMs,
                
                queueSize,
                lightScheduledThreadPool.executingTaskNum,
                lightScheduledThreadPool.mTotalFinishedTaskCount,
                lightScheduledThreadPool.canceledTaskNum,

                lightScheduledThreadPool.mLongExeTaskCount,
                lightScheduledThreadPool.mMiddleExeTaskCount,
                lightScheduledThreadPool.mShortExeTaskCount,
                lightScheduledThreadPool.longTaskRatio)
        return localThreadPoolInfo
    }

    // 核心线程数按CPU数量计算，不低于最大值的3/4，计算结果超过最大值时取最大值
    fun getCoreThreadCount(maxCoreThreadCount: Int): Int {
        // In debug builds a non-positive maximum throws so the mistake surfaces early; release
        // builds return 0 instead.
        return if (maxCoreThreadCount <= 0) {
            if (XYUtilsCenter.isDebug) throw IllegalArgumentException("maxCoreThreadCount must greater than 0")
            0
        } else {
            // Integer arithmetic: with max 8, the floor is 6; with CPU_COUNT 4, the CPU-scaled
            // value is 8*4/8 = 4, which is below 6, so 6 is kept; with 8 CPUs it is 8, so 8 is
            // returned.
            var coreThreadCount = maxCoreThreadCount * 3 / 4
            val coreThreadCountFromMaxSize = maxCoreThreadCount * ThreadPoolConst.CPU_COUNT / 8
            // A CPU-scaled value above the maximum is clamped to it: with max 8 and 16 CPUs, 16
            // becomes 8; with max 1, both candidates can be 0, so 0 is returned.
            if (coreThreadCountFromMaxSize > maxCoreThreadCount) {
                coreThreadCount = maxCoreThreadCount
            } else if (coreThreadCountFromMaxSize > coreThreadCount) {
                coreThreadCount = coreThreadCountFromMaxSize
            }
            coreThreadCount
        }
    }

    /**
     * True for every pool name except those in printStackThreadPoolNameBlackSet, which gates
     * makeTaskCreateInfo.
     */
    internal fun needReportVeryLongTaskToSentry(threadPoolName: String): Boolean {
        return !printStackThreadPoolNameBlackSet.contains(threadPoolName)
    }

    /**
     * Puts the execution time and pool name on the first line, then the throwable rendered and
     * shortened by XYThreadUtils.
     */
    fun getLongTaskExceptionMessage(
            exeTime: Int,
            threadPoolName: String,
            throwable: Throwable
    ): String {
        val msg = "exeTime = $exeTime, threadPoolName = $threadPoolName\n${XYThreadUtils.throwable2StrWithShrink(throwable)}"
        return msg
    }

    /**
     * Walks every frame and returns true as soon as a frame's class name starts with any prefix in
     * LightThreadPoolExecutor.mReportStackWhiteSet, matching case-sensitively; an empty trace or
     * no match returns false.
     */
    fun isStackInWhiteList(throwable: Throwable): Boolean {
        val needReport = false
        val stackTrace = throwable.stackTrace
        if (stackTrace.size > 0) {
            for (stackTraceElement in stackTrace) {
                val className = stackTraceElement.className
                for (reportStack in LightThreadPoolExecutor.mReportStackWhiteSet) {
                    if (className.startsWith(reportStack, false)) {
                        XhsThreadLog.d("isStackInWhiteList, 2, return true")
                        return true
                    }
                }
            }
        }

        return needReport
    }

    /**
     * Returns the live map itself, not a copy, so a caller's puts and removes are seen by every
     * other user.
     */
    fun getReportStackSwitchMap(): ConcurrentHashMap<String, Boolean> {
        return reportStackSwitchMap
    }

    /**
     * The TaskCreateStackThrowable records the stack of the calling thread when it is created, so
     * calling this at task creation yields the creation site, labeled with the pool, task and
     * current and previous activity names.
     */
    fun getStackStr(threadPoolName: String, taskName: String): String {
        val msg = ("--------------> threadPoolName = " + threadPoolName
                + ", taskName = " + taskName
                + ", activity = " + AppLifecycle.getMCurrentActivitySimpleName()
                + ", lastActivity = " + AppLifecycle.getMLastActivitySimpleName())
        val throwable = TaskCreateStackThrowable(msg)
        return XYThreadUtils.throwable2StrWithShrink(throwable)
    }

    /**
     * Returns null for blacklisted pools so that no stack is captured for them; otherwise the
     * Throwable made here records the caller's stack at creation time, and taskId defaults to -1
     * when not given.
     */
    fun makeTaskCreateInfo(threadPoolName: String, taskId: Int = -1): TaskCreateInfo? {
        val needReport = needReportVeryLongTaskToSentry(threadPoolName)
        if (!needReport) return null
        val xyThreadPoolRuntimeException = Throwable("XhsThread, taskId = " + taskId +
                ", activity = " + AppLifecycle.getMCurrentActivityName() +
                ", , lastActivity = " + AppLifecycle.getMLastActivitySimpleName() + ", threadPoolName = " + threadPoolName)
        return TaskCreateInfo(xyThreadPoolRuntimeException)
    }

    /**
     * Returns null when the name is not registered or the pool is neither executor type; a normal
     * pool exposes its mWorkQueue field, while a scheduled pool uses queue.
     */
    @JvmStatic
    fun getWorkQueue(threadPoolName: String): BlockingQueue<*>? {
        var workQueue: BlockingQueue<*>? = null
        val threadPool = getThreadPool(threadPoolName) ?: return workQueue
        if (threadPool is LightThreadPoolExecutor<*>) {
            workQueue = threadPool.mWorkQueue
        } else if (threadPool is LightScheduledThreadPoolExecutor) {
            workQueue = threadPool.queue
        }
        return workQueue
    }

    /**
     * Plain lookup in the registered-pool map by exact name; null when absent.
     */
    @JvmStatic
    fun getThreadPool(threadPoolName: String): IThreadPool? {
        return XYThreadPools.getMThreadPoolMap()[threadPoolName]
    }

    //<editor-fold desc="打印debug用">

    fun printAllThreadPoolInfo() {
        // Seconds since the app's start time, measured on the uptime clock; the native thread
        // count is derived as the process total minus the Java thread count.
        val appRunSeconds = (SystemClock.uptimeMillis() - LightExecutor.getAppStartTime()) / 1000
        val javaThreadCount = XYThreadUtils.getJavaThreadCount()
        val totalThreadCount = XYThreadUtils.getThreadCount1(XYThreadUtils.getCurrentPid())
        val nativeThreadCount = totalThreadCount - javaThreadCount
        // Logs the full report under the Xhs_Thread tag first, then again below as one-line
        // summaries with the default tag; the pool lists are rebuilt for each pass, so the two
        // passes can show different numbers.
        XhsThreadLog.d("Xhs_Thread", "-------------------------------------------- 使用时长：$appRunSeconds" +
                "秒, javaThread: $javaThreadCount, nativeThread: $nativeThreadCount, " +
                "totalThread = $totalThreadCount, threadInPool: ${getTotalThreadCountInThreadPool()}" +
                "--------------------------------------------")
        for (localThreadPoolInfo in getCommonThreadPoolInfoList()) {
            XhsThreadLog.d("Xhs_Thread", localThreadPoolInfo.completeInfo())
        }

        XhsThreadLog.d("Xhs_Thread", "------------------------------------------------------")

        for (localThreadPoolInfo in getBusinessThreadPoolInfoList()) {
            XhsThreadLog.d("Xhs_Thread", localThreadPoolInfo.completeInfo())
        }
        XhsThreadLog.d("Xhs_Thread", "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------")

        XhsThreadLog.d(("-------------------------------------------- 使用时长：" + appRunSeconds
                + "秒, javaThread: " + javaThreadCount
                + ", nativeThread: " + nativeThreadCount
                + ", totalThread = " + totalThreadCount
                + ", threadInPool: " + getTotalThreadCountInThreadPool()
                + "--------------------------------------------"))

        for (localThreadPoolInfo in getCommonThreadPoolInfoList()) {
            XhsThreadLog.d(localThreadPoolInfo.summaryInfo())
        }

        XhsThreadLog.d(("------------------------------------------------------"))

        for (localThreadPoolInfo in getBusinessThreadPoolInfoList()) {
            XhsThreadLog.d((localThreadPoolInfo.summaryInfo()))
        }

        XhsThreadLog.d(("-----------------------------------------------------------------------------------------------------------------------------------------------------------------------"))
    }

    //打印所有任务线程池的等待时长数据
    fun printAllThreadPoolWaitInfo() {
        // Same header figures as printAllThreadPoolInfo, followed by wait statistics for the
        // normal common pools, then the normal business pools.
        val appRunSeconds = (SystemClock.uptimeMillis() - LightExecutor.getAppStartTime()) / 1000
        val javaThreadCount = XYThreadUtils.getJavaThreadCount()
        val totalThreadCount = XYThreadUtils.getThreadCount1(XYThreadUtils.getCurrentPid())
        val nativeThreadCount = totalThreadCount - javaThreadCount
        XhsThreadLog.d("ThreadPoolkWaitApm", "-------------------------------------------- 使用时长：$appRunSeconds" +
                "秒, javaThread: $javaThreadCount, nativeThread: $nativeThreadCount, " +
                "totalThread = $totalThreadCount, threadInPool: ${getTotalThreadCountInThreadPool()}" +
                "--------------------------------------------")
        for (localThreadPoolInfo in getCommonThreadPoolWaitInfoList()) {
            XhsThreadLog.d("ThreadPoolkWaitApm", localThreadPoolInfo.toString())
        }

        XhsThreadLog.d("ThreadPoolkWaitApm", "------------------------------------------------------")

        for (localThreadPoolInfo in getBusinessThreadPoolWaitInfoList()) {
            XhsThreadLog.d("ThreadPoolkWaitApm", localThreadPoolInfo.toString())
        }
        XhsThreadLog.d("ThreadPoolkWaitApm", "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------")
    }

    /**
     * Silently returns for an unknown name; for an unsupported pool type, debug builds throw,
     * while release builds print null.
     */
    fun printThreadPoolInfo(threadPoolName: String) {
        val threadPool = getThreadPool(threadPoolName) ?: return
        var localThreadPoolInfo: LocalThreadPoolInfo? = null
        if (threadPool is LightThreadPoolExecutor<*>) {
            @Suppress("UNCHECKED_CAST")
            localThreadPoolInfo = getLocalThreadPoolInfo(threadPool as LightThreadPoolExecutor<Runnable>, threadPoolName)
        } else if (threadPool is LightScheduledThreadPoolExecutor) {
            localThreadPoolInfo = getLocalThreadPoolInfo(threadPool, threadPoolName)
        } else if (XYUtilsCenter.isDebug) {
            throw RuntimeException("in printThreadPoolInfo(), threadPool is null or other type")
        }

        // Writes to standard output through println, not through XhsThreadLog like the other print
        // methods.
        println(localThreadPoolInfo?.completeInfo())
    }
    //</editor-fold>

    /**
     * 应用运行了多久
     */
    fun getAppUseTimeInSeconds(): Long {
        // Foreground time: the time banked up to the last backgrounding plus the time since the
        // current foreground start, on the uptime clock; for example, 120000 ms banked with the
        // start at 500000 and the clock at 530000 gives (120000 + 30000) / 1000 = 150.
        return (AppLifecycle.getMAppUsedTimeToLastBg() + SystemClock.uptimeMillis() - AppLifecycle.getMAppFgStartTime()) / 1000
    }
}
