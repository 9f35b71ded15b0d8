/*
 * Generates load on LightExecutor's pools with tasks that only sleep. Each exe* method hands a
 * loop to LightExecutor.executeOnNewThread, and that loop submits tasks named with their index to
 * the short-IO pool, pausing with SystemClock.sleep between submissions. The task length compared
 * with that pause sets how many tasks pile up. testShortIO starts several of these producers in
 * turn, and exeTaskOnOtherPool feeds the other pools instead.
 */
package com.lorvodex.test

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor
import io.reactivex.Observable

object ShortIOTest {

    /**
     * Each task sleeps 100 ms and a new one is submitted about every 100 ms, so roughly one runs
     * at a time.
     */
    fun exeShortTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeShortTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("short_task_$i") {
                    Thread.sleep(100)
                }
                // SystemClock.sleep paces the producer and, unlike Thread.sleep, does not throw
                // InterruptedException if the thread is interrupted.
                SystemClock.sleep(100)
            }
        }
    }

    /**
     * Same pattern at 10 ms, so submitting 100000 tasks takes at least about 1000 seconds.
     */
    fun exeVeryShortTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeVeryShortTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("very_short_task_$i") {
                    Thread.sleep(10)
                }
                SystemClock.sleep(10)
            }
        }
    }

    /**
     * Tasks last 2000 ms but arrive every 1000 ms, so about two overlap at steady state.
     */
    fun exeLongTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeLongTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("long_task_$i") {
                    Thread.sleep(2000)
                }
                SystemClock.sleep(1000)
            }
        }
    }

    /**
     * Tasks last 5000 ms and arrive every 1000 ms, which keeps about five in flight.
     */
    fun exeVeryLongTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeVeryLongTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("very_long_task_$i") {
                    Thread.sleep(5000)
                }
                SystemClock.sleep(1000)
            }
        }
    }

    /**
     * Each iteration subscribes two chains with no pause, so 1000 iterations start 2000
     * subscriptions back to back. The returned Disposables are dropped, which is what the
     * CheckResult suppression silences.
     */
    @SuppressLint("CheckResult")
    fun exeRxjavaTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeRxjavaTask") {
            for (i in 0 until taskCount) {
                // The sleep inside map yields Unit. With only subscribeOn, both the 50 ms map and
                // the 50 ms onNext run on the shortIo scheduler, about 100 ms per subscription.
                // The empty error handler swallows any failure.
                Observable.just(100)
                    .map {
                        SystemClock.sleep(50)
                    }
                    .subscribeOn(LightExecutor.shortIo())
                    .subscribe(
                        {
                            SystemClock.sleep(50)
                        }, {

                        }
                    )

                // Emits 1, 2 and 3 and then completes. observeOn hands each item to shortIo again,
                // where onNext sleeps 50 ms, adding about 150 ms of consumer work.
                Observable.create<Int> {
                    try {
                        it.onNext(1)
                        it.onNext(2)
                        it.onNext(3)
                        SystemClock.sleep(50)
                        it.onComplete()
                    } catch (e: Exception) {
                        it.onError(e)
                    }
                }
                    .subscribeOn(LightExecutor.shortIo())
                    .observeOn(LightExecutor.shortIo())
                    .subscribe(
                        {
                            SystemClock.sleep(50)
                        }, {
                            Log.e("Rx", "onError: ${it.message}")
                        }, {

                        }
                    )
            }
        }
    }

    /**
     * HIGH-priority 100 ms tasks arrive every 5 ms, twenty times faster than each one finishes.
     */
    fun exeHighPrioTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeHighPrioTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("high_prio_task_$i", {
                    Thread.sleep(100)
                }, null, XYTaskPriority.HIGH)
                SystemClock.sleep(5)
            }
        }
    }

    /**
     * LOW-priority tasks arrive every 50 ms, so about two overlap. testShortIO starts this just
     * before exeHighPrioTask, so both priorities are submitted at the same time.
     */
    fun exeLowPrioTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeLowPrioTask") {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("low_prio_task_$i", {
                    Thread.sleep(100)
                }, null, XYTaskPriority.LOW)
                SystemClock.sleep(50)
            }
        }
    }

    /**
     * Keeps submitting tasks to the other pools; each loop runs up to Int.MAX_VALUE times.
     */
    fun exeTaskOnOtherPool() {
        // Logs the calling thread and whether task creation stacks are recorded.
        XhsThreadLog.i("exeTaskOnOtherThreadPool started, thread = ${Thread.currentThread().name}, id = ${Thread.currentThread().id}, needRecordTaskCreateStack = ${LightExecutor.needRecordTaskCreateStack()}")
        // Only this first loop is handed to executeCompute. The loops below run on the calling
        // thread, one after another.
        LightExecutor.executeCompute("exeTaskOnOtherThreadPool") {
            for (i in 0 until Int.MAX_VALUE) {
                LightExecutor.executeImmediate("immediate_task_$i", {
                    Thread.sleep(1000)
                }, null, XYTaskPriority.NORMAL)
                SystemClock.sleep(90)
            }
        }
        // At 20 ms per step, this loop needs about 2147483647 × 20 ms, roughly 497 days, so each
        // later loop starts only after the one before it ends.
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeCompute("compute_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeBackground("bg_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeLongIO("long_io_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeSerial("serial_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeOnNewThread("new_thread_task_$i", {
                Thread.sleep(100)
            }, null, XYTaskPriority.NORMAL)
            SystemClock.sleep(20)
        }
    }

    /**
     * The producer loops run in blocks handed to executeOnNewThread, not in this method, which
     * only starts them in this order.
     */
    fun testShortIO() {
        exeShortTask(1000)
        exeRxjavaTask(1000)
        exeLongTask(6)
        exeVeryLongTask(3)
        exeShortTask(100)
        exeVeryShortTask(100000)
        exeLowPrioTask(10000)
        exeHighPrioTask(10000)
    }
}
