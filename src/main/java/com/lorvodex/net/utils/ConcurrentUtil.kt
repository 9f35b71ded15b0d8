/*
 * Holds a shared pool for fire-and-forget tasks and a shared scheduler for repeating tasks, both
 * created once when the object is first accessed. execute, scheduleWithFixedDelay and
 * batchRunWithBlock dispatch through whatever instances the two vars hold at call time. So
 * setExecutorService and setScheduleService swap the backend for every later call.
 * batchRunWithBlock fans tasks out to the pool and blocks the caller until all of them have
 * finished.
 */
package com.lorvodex.net.utils

import com.lorvodex.thread_lib.config.DowngradeWaterLevel
import com.lorvodex.thread_lib.thread_pool.XYExecutors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object ConcurrentUtil {

    var executors: Executor

    var schedules: ScheduledExecutorService

    init {
        // netInitExp is read only here, so it must be set before ConcurrentUtil is first touched.
        // The two branches differ only in the second argument passed to newThreadPoolOnlyForTest.
        executors = if (NetworkExpUtils.netInitExp.get()) {
            val executor = XYExecutors.newThreadPoolOnlyForTest(
                "Skynet-executors", 0, 8, 1,
                512
            )
            executor.setThreadPoolCoreSizeWhenThreadIncrease(
                2,
                2,
                1,
                DowngradeWaterLevel.WATER_LEVEL_COMPLETE
            )
            executor
        } else {

            val executor = XYExecutors.newThreadPoolOnlyForTest(
                "Skynet-executors",
                8, 8, 1,
                512
            )
            executor.setThreadPoolCoreSizeWhenThreadIncrease(
                2,
                2,
                1,
                DowngradeWaterLevel.WATER_LEVEL_COMPLETE
            )
            executor
        }

        // The scheduler is built once, regardless of netInitExp.
        val executor2 =
            XYExecutors.newScheduledThreadPoolOnlyForTest_2("Skynet-schedules", 5)
        executor2.setThreadPoolCoreSizeWhenThreadIncrease(
            1,
            1,
            1,
            DowngradeWaterLevel.WATER_LEVEL_COMPLETE
        )
        schedules = executor2
    }

    fun setExecutorService(executors: Executor) {
        this.executors = executors
    }
    fun setScheduleService(executors: ScheduledExecutorService) {
        this.schedules = executors
    }

    /**
     * Wraps the Kotlin lambda in a Runnable so that both overloads go to the same executor.
     */
    fun execute(runnable: () -> Unit) {
        executors.execute { runnable.invoke() }
    }

    fun execute(runnable: Runnable) {
        executors.execute(runnable)
    }


    /**
     * Both delays are in milliseconds. The runnable comes last here, whereas
     * ScheduledExecutorService takes it first.
     */
    fun scheduleWithFixedDelay(initialDelay: Long, delayMillis: Long, runnable: Runnable): ScheduledFuture<*> = this.schedules.scheduleWithFixedDelay(
        runnable ,
        initialDelay,
        delayMillis,
        TimeUnit.MILLISECONDS
    )



    fun batchRunWithBlock(vararg runnable: Runnable) {
        // 并发执行所有任务，阻塞直到全部完成
        val runnables = runnable.copyOf()
        // With no runnables the count is zero and await returns at once. countDown runs whether
        // run() returns normally or throws, so await always returns.
        val latch = CountDownLatch(runnables.size)
        for (currentRunnable in runnables) {
            executors.execute {
                try {
                    currentRunnable.run()
                } finally {
                    latch.countDown()
                }
            }
        }
        // A task that throws still counts down the latch, but its exception is not rethrown to
        // this caller.
        latch.await()
    }
}
