package com.lorvodex.utils.async.run

import S6.g
import com.lorvodex.utils.async.conts.PolicyType
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

object XYExecutors {
    /**
     * Creates a cached thread pool.
     * @param maximumPoolSize the max number of threads in the pool
     * @param name it's name
     * @param threadPriority it's thread priority
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newCachedThreadPool(maximumPoolSize: Int, name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newCachedThreadPoolOnlyForTest(name, maximumPoolSize)
    }

    /**
     * Creates a new custom thread pool with various configurable parameters.
     * @param nThreads the number of threads to keep in the pool
     * @param maximumPoolSize the max number of threads you want to use
     * @param workQueue the queue to use for holding tasks before they are executed.
     * @param keepAliveTimeSeconds the keep alive time of threads
     * @param name it's name
     * @param isDaemon thread pool is daemon
     * @param xyThreadPriority it's thread priority
     * @param isPrivileged is privileged thread
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newCustomThreadPool(nThreads: Int, maximumPoolSize: Int, workQueue: BlockingQueue<Runnable>, keepAliveTimeSeconds: Int, name: String, isDaemon: Boolean = false, xyThreadPriority: XYThreadPriority = XYThreadPriority.NORMAL, isPrivileged: Boolean = false, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        // Priority crosses over as its numeric tId, not as the XYThreadPriority enum.
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newThreadPoolOnlyForTest(name, nThreads, maximumPoolSize, keepAliveTimeSeconds, workQueue, xyThreadPriority.tId)
    }


    /**
     * Creates a new fixed thread pool with various configurable parameters.
     * @param nThreads the number of threads to keep in the pool
     * @param capacity the capacity
     * @param name it's name
     * @param threadPriority it's thread priority
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newFixedThreadPool(nThreads: Int, capacity: Int, name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newFixedThreadPoolOnlyForTest(name, nThreads)
    }

    /**
     * Creates a thread pool that can schedule commands to run after a given delay, or to execute periodically.
     * @param nThreads the number of threads to keep in the pool
     * @param name it's name
     * @param isDaemon thread pool is daemon
     * @param threadPriority it's thread priority
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newScheduledThreadPool(nThreads: Int, name: String, isDaemon: Boolean = false, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ScheduledExecutorService {
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newScheduledThreadPoolOnlyForTest_2(name, nThreads)
    }

    /**
     * Creates an Executor that uses a single worker thread.
     * @param name it's name
     * @param capacity the capacity
     * @param threadPriority it's thread priority
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newSingleThreadExecutor(name: String, capacity: Int, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newSingleThreadPoolOnlyForTest(name, capacity)
    }

    /**
     * Creates a single-threaded executor that can schedule commands to run after a given delay, or to execute periodically.
     * @param name it's name
     * @param threadPriority it's thread priority
     * @param policyType it's reject handle policy
     * @param rejectCallback reject callback
     */
    @JvmStatic
    fun newSingleThreadScheduledExecutor(name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ScheduledExecutorService {
        return com.lorvodex.thread_lib.thread_pool.XYExecutors.newSingleThreadScheduledThreadPoolOnlyForTest(name)
    }


    /**
     * For callers that choose a policy but not a priority, this forwards with NORMAL priority.
     */
    @JvmStatic
    fun newCachedThreadPool(maximumPoolSize: Int, name: String, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return newCachedThreadPool(maximumPoolSize, name, XYThreadPriority.NORMAL, policyType, rejectCallback)
    }

    @JvmStatic
    fun newFixedThreadPool(nThreads: Int, capacity: Int, name: String, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return newFixedThreadPool(nThreads, capacity, name, XYThreadPriority.NORMAL, policyType, rejectCallback)
    }

    @JvmStatic
    fun newScheduledThreadPool(nThreads: Int, name: String, isDaemon: Boolean = false, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ScheduledExecutorService {
        return newScheduledThreadPool(nThreads, name, isDaemon, XYThreadPriority.NORMAL, policyType, rejectCallback)
    }

    @JvmStatic
    fun newSingleThreadExecutor(name: String, capacity: Int, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        return newSingleThreadExecutor(name, capacity, XYThreadPriority.NORMAL, policyType, rejectCallback)
    }

    @JvmStatic
    fun newSingleThreadScheduledExecutor(name: String, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ScheduledExecutorService {
        return newSingleThreadScheduledExecutor(name, XYThreadPriority.NORMAL, policyType, rejectCallback)
    }

    @JvmStatic
    fun newSingleThreadExecutor(name: String, policyType: PolicyType = PolicyType.DISCARD_OLDEST, rejectCallback: g? = null): ExecutorService {
        // Without an explicit capacity, a single-thread executor gets 32. The (name, capacity)
        // overload uses the same default, so keep the two in step.
        return newSingleThreadExecutor(name, 32, policyType, rejectCallback)
    }

    /**
     * For a (name, priority) call, Kotlin prefers this overload because it needs no default
     * values, unlike the full variant taking a policy and callback.
     */
    @JvmStatic
    fun newSingleThreadScheduledExecutor(name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL): ScheduledExecutorService {
        return newSingleThreadScheduledExecutor(name, threadPriority, PolicyType.DISCARD_OLDEST, null)
    }

    /**
     * This single-argument form ends in the full variant with NORMAL priority, DISCARD_OLDEST and
     * no reject callback.
     */
    @JvmStatic
    fun newSingleThreadScheduledExecutor(name: String): ScheduledExecutorService {
        return newSingleThreadScheduledExecutor(name, XYThreadPriority.NORMAL)
    }

    /**
     * Fixes both priority and policy, to NORMAL and DISCARD_OLDEST, with a null reject callback.
     */
    @JvmStatic
    fun newCachedThreadPool(maximumPoolSize: Int, name: String): ExecutorService {
        return newCachedThreadPool(maximumPoolSize, name, PolicyType.DISCARD_OLDEST, null)
    }

    @JvmStatic
    fun newCachedThreadPool(maximumPoolSize: Int, name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL): ExecutorService {
        return newCachedThreadPool(maximumPoolSize, name, threadPriority, PolicyType.DISCARD_OLDEST, null)
    }

    /**
     * Goes through the (nThreads, capacity, name, priority) overload, which then adds
     * DISCARD_OLDEST and a null callback.
     */
    @JvmStatic
    fun newFixedThreadPool(nThreads: Int, capacity: Int, name: String): ExecutorService {
        return newFixedThreadPool(nThreads, capacity, name, XYThreadPriority.NORMAL)
    }

    @JvmStatic
    fun newFixedThreadPool(nThreads: Int, capacity: Int, name: String, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL): ExecutorService {
        return newFixedThreadPool(nThreads, capacity, name, threadPriority, PolicyType.DISCARD_OLDEST, null)
    }

    @JvmStatic
    fun newScheduledThreadPool(nThreads: Int, name: String, isDaemon: Boolean = false, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL): ScheduledExecutorService {
        return newScheduledThreadPool(nThreads, name, isDaemon, threadPriority, PolicyType.DISCARD_OLDEST, null)
    }

    /**
     * Takes a priority without isDaemon, which is fixed to false.
     */
    @JvmStatic
    fun newScheduledThreadPool(nThreads: Int, name: String, threadPriority: XYThreadPriority): ScheduledExecutorService {
        return newScheduledThreadPool(nThreads, name, false, threadPriority)
    }

    /**
     * The argument order here is policy before priority, the reverse of the full variant it
     * forwards to, so positional Java calls must follow this order.
     */
    @JvmStatic
    fun newSingleThreadExecutor(name: String, policyType: PolicyType = PolicyType.DISCARD_OLDEST, threadPriority: XYThreadPriority = XYThreadPriority.NORMAL, rejectCallback: g? = null): ExecutorService {
        return newSingleThreadExecutor(name, 32, threadPriority, policyType, rejectCallback)
    }

    @JvmStatic
    fun newSingleThreadExecutor(name: String, capacity: Int, xyThreadPriority: XYThreadPriority): ExecutorService {
        return newSingleThreadExecutor(name, capacity, xyThreadPriority, PolicyType.DISCARD_OLDEST, null)
    }

    /**
     * capacity defaults to 32, as in the overloads that take only name and policy.
     */
    @JvmStatic
    fun newSingleThreadExecutor(name: String, capacity: Int = 32): ExecutorService {
        return newSingleThreadExecutor(name, capacity, XYThreadPriority.NORMAL)
    }

    /**
     * Forwards with NORMAL priority; isDaemon is false unless given.
     */
    @JvmStatic
    fun newScheduledThreadPool(nThreads: Int, name: String, isDaemon: Boolean = false): ScheduledExecutorService {
        return newScheduledThreadPool(nThreads, name, isDaemon, XYThreadPriority.NORMAL)
    }

}
