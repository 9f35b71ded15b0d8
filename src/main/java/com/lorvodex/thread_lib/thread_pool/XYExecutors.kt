/*
 * Builds test thread pools, and every public method creates a new pool on each call. Each path
 * adds the "-t" suffix to the name and makes a DefaultThreadFactory from that name and a priority.
 * The non-scheduled builders pair a work queue with XYDiscardPolicy and build a
 * LightThreadPoolExecutor. The queue is either a BoundedPriorityBlockingQueue of a given capacity
 * or, for the cached variants, an XhsSynchronousQueue, and both queue types get the shared
 * LightThreadPoolExecutor.mTaskEnqueueCallback. Every builder ends in onCreateNewThreadPool, which
 * registers the pool in XYThreadPools and then asks ThreadPoolConfigManager to apply a downloaded
 * config under the same suffixed name.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.data_structure.XhsSynchronousQueue
import com.lorvodex.thread_lib.reject_policy.XYDiscardPolicy
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

object XYExecutors {

    /**
     * Appends "-t", so "io" becomes "io-t". That suffixed name is used everywhere afterwards:
     * thread factory, executor, discard policy, registry entry and config lookup. A config
     * therefore has to be keyed by the suffixed name to match.
     */
    private fun makeTestPoolName(configPoolName: String): String {
        return configPoolName + "-t"
    }

    /**
     * 一种新的LightThreadPool，最多包含threadNum个线程
     * 该类看似单例，实则每次调用都会新建一个线程池，仅用于测试或验证，请勿随意使用
     */
    @JvmStatic
    fun newFixedThreadPoolOnlyForTest(threadPoolName: String, threadNum: Int): LightThreadPoolExecutor<Runnable> {
        // Core and max are both threadNum, so the pool never grows past threadNum threads. Tasks
        // beyond that wait in a 128-slot bounded priority queue with an 8-second keep-alive, and
        // threads run at normal priority.
        return newThreadPoolOnlyForTest(
                threadPoolName,
                corePoolSize = threadNum,
                maxPoolSize = threadNum,
                keepAliveTimeSeconds = 8,
                queueCapacity = 128)
    }

    /**
     * 核心线程数为[threadNum]，同时具备超时机制
     */
    @JvmStatic
    fun newFixedThreadPoolWithTimeOutConfigOnlyForTest(
            threadPoolName: String,
            threadNum: Int,
            corePoolSizeWhenTimeOut: Int,
            timeOutDurationInMs: Long
    ): LightThreadPoolExecutor<Runnable> {
        // Same fixed shape as above, 8-second keep-alive and a 128-slot queue, with the two
        // timeout values forwarded unchanged to the executor constructor.
        return newThreadPoolWithTimeOutConfigOnlyForTest(
                threadPoolName,
                corePoolSize = threadNum,
                maxPoolSize = threadNum,
                keepAliveTimeSeconds = 8,
                corePoolSizeWhenTimeOut = corePoolSizeWhenTimeOut,
                timeOutDurationInMs = timeOutDurationInMs,
                queueCapacity = 128)
    }

    @JvmStatic
    fun newCachedThreadPoolOnlyForTest(threadPoolName: String): LightThreadPoolExecutor<Runnable> {
        // Zero core threads and an Int.MAX_VALUE maximum, so this pool holds no threads until
        // tasks arrive. It uses a synchronous-style queue instead of a bounded buffer, and idle
        // threads are subject to the 8-second keep-alive.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightThreadPoolExecutor(
                threadPoolName = fixThreadPoolName,
                corePoolSize = 0,
                maxPoolSize = Int.MAX_VALUE,
                keepAliveTimeSeconds = 8L,
                workQueue = XhsSynchronousQueue(LightThreadPoolExecutor.mTaskEnqueueCallback),
                threadFactory = threadFactory,
                rejectedExecutionHandler = XYDiscardPolicy(fixThreadPoolName))
        // Registration and config lookup use the suffixed name, not the caller's threadPoolName.
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    fun newSingleThreadPoolOnlyForTest(threadPoolName: String): LightThreadPoolExecutor<Runnable> {
        // One thread, with queue capacity Int.MAX_VALUE, so queued tasks are limited only by that
        // bound.
        return newThreadPoolOnlyForTest(
                threadPoolName,
                corePoolSize = 1,
                maxPoolSize = 1,
                keepAliveTimeSeconds = 8,
                queueCapacity = Int.MAX_VALUE)
    }

    @JvmStatic
    fun newSingleThreadPoolOnlyForTest(
            threadPoolName: String,
            queueCapacity: Int
    ): LightThreadPoolExecutor<Runnable> {
        // One thread, with the caller choosing the queue bound. A small capacity makes
        // XYDiscardPolicy handle overflow sooner.
        return newThreadPoolOnlyForTest(
                threadPoolName,
                corePoolSize = 1,
                maxPoolSize = 1,
                keepAliveTimeSeconds = 8,
                queueCapacity = queueCapacity)
    }

    /**
     * 一种新的Scheduled ThreadPool，用于定时或延迟运行一些任务
     * 该类看似单例，实则每次调用都会新建一个线程池，仅用于测试或验证，请勿随意使用
     */
    @JvmStatic
    fun newSingleThreadScheduledThreadPoolOnlyForTest(threadPoolName: String): LightScheduledThreadPoolExecutor {
        // One thread for scheduled work. Scheduled builders pass no work queue or discard policy
        // here; they only give the name, thread count and factory.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightScheduledThreadPoolExecutor(fixThreadPoolName, 1, threadFactory)
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    /**
     * 一种新的Scheduled ThreadPool，用于定时或延迟运行一些任务
     * 该类看似单例，实则每次调用都会新建一个线程池，仅用于测试或验证，请勿随意使用
     */
    @JvmStatic
    @JvmOverloads
    fun newScheduledThreadPoolOnlyForTest(
            threadPoolName: String,
            threadNum: Int,
            threadPriority: Int = Thread.NORM_PRIORITY
    ): ScheduledExecutorService {
        // Same as the two-argument scheduled builder but with a caller-chosen thread priority. It
        // is declared to return the ScheduledExecutorService interface rather than the concrete
        // type.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, threadPriority)
        val executor = LightScheduledThreadPoolExecutor(fixThreadPoolName, threadNum, threadFactory)
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    /**
     * Shared last step of every builder. It registers the pool with isLightThreadPool = true and
     * only then looks up a downloaded config, both under the same name.
     */
    private fun onCreateNewThreadPool(threadPool: IThreadPool, poolName: String) {
        XYThreadPools.addThreadPool(
                poolName = poolName,
                threadPool = threadPool,
                isLightThreadPool = true)
        // 创建新的线程池的时候
        ThreadPoolConfigManager.tryApplyDownloadConfig(poolName)
    }

    /**
     * 一种新的Scheduled ThreadPool，用于定时或延迟运行一些任务
     */
    @JvmStatic
    fun newScheduledThreadPoolOnlyForTest(threadPoolName: String, threadNum: Int): LightScheduledThreadPoolExecutor {
        // Thread count is caller-chosen, priority is fixed at normal, and it returns the concrete
        // LightScheduledThreadPoolExecutor type.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightScheduledThreadPoolExecutor(fixThreadPoolName, threadNum, threadFactory)
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    @JvmOverloads
    fun newThreadPoolOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int = 6,
            queueCapacity: Int = 128
    ): LightThreadPoolExecutor<Runnable> {
        // The default keep-alive here is 6 seconds, while the fixed, single and timeout builders
        // use 8. Tasks go into a bounded priority queue of queueCapacity slots, and overflow goes
        // to XYDiscardPolicy.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val queue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName, corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                queue, threadFactory, XYDiscardPolicy(fixThreadPoolName)
        )
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    /**
     * 一种新的类似于ExecutorService线程池
     */
    @JvmStatic
    fun newThreadPoolOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int,
            queueCapacity: Int = 128,
            threadPriority: Int = Thread.NORM_PRIORITY
    ): LightThreadPoolExecutor<Runnable> {
        // Same construction as the overload above, except that the thread priority comes from the
        // caller and keepAliveTimeSeconds has no default.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val queue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, threadPriority)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName, corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                queue, threadFactory, XYDiscardPolicy(fixThreadPoolName)
        )
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    @JvmOverloads
    fun newThreadPoolWithTimeOutConfigOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int = 8,
            corePoolSizeWhenTimeOut: Int,
            timeOutDurationInMs: Long,
            queueCapacity: Int = 128,
    ): LightThreadPoolExecutor<Runnable> {
        // Same as the plain bounded builder plus corePoolSizeWhenTimeOut and timeOutDurationInMs,
        // which go to the executor as the last two constructor arguments. The keep-alive default
        // is 8 seconds.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val queue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName,
                corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                queue, threadFactory, XYDiscardPolicy(fixThreadPoolName),
                corePoolSizeWhenTimeOut, timeOutDurationInMs
        )
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    fun newThreadPoolWithTimeOutConfigOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int,
            corePoolSizeWhenTimeOut: Int,
            timeOutDurationInMs: Long,
            queueCapacity: Int = 128,
            threadPriority: Int = Thread.NORM_PRIORITY
    ): LightThreadPoolExecutor<Runnable> {
        // Like the timeout overload above but with a caller-chosen thread priority and no
        // keep-alive default.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val queue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, threadPriority)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName,
                corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                queue, threadFactory, XYDiscardPolicy(fixThreadPoolName),
                corePoolSizeWhenTimeOut, timeOutDurationInMs
        )
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    /**
     * 一种类似于newCachedThreadPool的新的线程池
     */
    @JvmStatic
    fun newCachedThreadPoolOnlyForTest(threadPoolName: String, maxThreadNum: Int): LightThreadPoolExecutor<Runnable> {
        // Cached-style pool like the one-argument version, but the thread count is capped at
        // maxThreadNum instead of Int.MAX_VALUE.
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, Thread.NORM_PRIORITY)
        val executor = LightThreadPoolExecutor(
                threadPoolName = fixThreadPoolName,
                corePoolSize = 0,
                maxPoolSize = maxThreadNum,
                keepAliveTimeSeconds = 8L,
                workQueue = XhsSynchronousQueue(LightThreadPoolExecutor.mTaskEnqueueCallback),
                threadFactory = threadFactory,
                rejectedExecutionHandler = XYDiscardPolicy(fixThreadPoolName))
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    @JvmOverloads
    fun newThreadPoolOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int,
            workQueue: BlockingQueue<Runnable>,
            threadPriority: Int = Thread.NORM_PRIORITY
    ): ExecutorService {
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        // 队列容量取workQueue剩余容量，至少为128
        val queueCapacity = if (workQueue.remainingCapacity() >= 128) workQueue.remainingCapacity() else 128
        // The caller's workQueue is only read for its remaining capacity and is never passed to
        // the executor. Tasks always go into this new priority queue instead. For example, an
        // empty ArrayBlockingQueue(16) reports 16, which is below 128, so 128 is used. A queue
        // reporting 0 also gives 128. An unbounded LinkedBlockingQueue reports Int.MAX_VALUE and
        // keeps that.
        val xhsPriorityBlockingQueue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, threadPriority)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName, corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                xhsPriorityBlockingQueue, threadFactory, XYDiscardPolicy(fixThreadPoolName))
        // The result is typed as ExecutorService, although it is built as a
        // LightThreadPoolExecutor and registered like the other pools.
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }

    @JvmStatic
    @JvmOverloads
    fun newThreadPoolWithTimeOutConfigOnlyForTest(
            threadPoolName: String,
            corePoolSize: Int,
            maxPoolSize: Int,
            keepAliveTimeSeconds: Int,
            corePoolSizeWhenTimeOut: Int,
            timeOutDurationInMs: Long,
            workQueue: BlockingQueue<Runnable>,
            threadPriority: Int = Thread.NORM_PRIORITY
    ): ExecutorService {
        val fixThreadPoolName = makeTestPoolName(threadPoolName)
        // 队列容量取workQueue剩余容量，至少为128
        val queueCapacity = if (workQueue.remainingCapacity() >= 128) workQueue.remainingCapacity() else 128
        // Same capacity rule as the workQueue overload above: the caller's queue only sets the
        // bound, with a minimum of 128, and is not itself used. The timeout values are forwarded
        // to the executor.
        val xhsPriorityBlockingQueue: BlockingQueue<Runnable> =
                BoundedPriorityBlockingQueue(queueCapacity, LightThreadPoolExecutor.mTaskEnqueueCallback)
        val threadFactory = XYThreadPools.DefaultThreadFactory(fixThreadPoolName, threadPriority)
        val executor = LightThreadPoolExecutor(
                fixThreadPoolName, corePoolSize, maxPoolSize, keepAliveTimeSeconds.toLong(),
                xhsPriorityBlockingQueue, threadFactory, XYDiscardPolicy(fixThreadPoolName),
                corePoolSizeWhenTimeOut, timeOutDurationInMs
        )
        onCreateNewThreadPool(executor, fixThreadPoolName)
        return executor
    }
}
