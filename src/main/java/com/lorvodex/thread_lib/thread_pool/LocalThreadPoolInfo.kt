/*
 * Holds a snapshot of one pool's size, queue-wait and execution statistics and renders it as a
 * fixed-width log line, either in full or as a shorter summary. Every field is a val set at
 * construction, so a snapshot never changes once built.
 */
package com.lorvodex.thread_lib.thread_pool

/**
 * Fields marked ms are milliseconds; the ratio fields are printed followed by a literal % sign,
 * with no scaling applied.
 */
class LocalThreadPoolInfo(
    val threadPoolName: String,
    val coreSize: Int,
    val maxSize: Int,
    val currentPoolSize: Int,
    val largestPoolSize: Int,
    val keepAliveTime: Long,
    val averageQueuedTime: Int, // ms
    val lastestAverageQueuedTime: Int, // ms
    val largestQueuedTime: Int, // ms
    val queuedTaskRatio: Float,
    val totalTaskNum: Int,
    val largestQueueSize: Int,
    val longWaitTaskNum: Int,
    val lastestLongWaitTaskNum: Int, // 最近一段时间积压的长任务
    val abortTaskNum: Int,
    val avgTaskTime: Int, // ms
    val lastestAverageExeTime: Int, // ms
    val largestExeTime: Int, // ms
    val currentQueueNum: Int,
    val executingTaskNum: Int,
    val totalFinishedTaskNum: Int,
    val canceledTaskNum: Int,
    val longTaskNum: Int,   // 执行阈值以上的长任务
    val middleTaskNum: Int,
    val shortTaskNum: Int,
    val longTaskRatio: Float,
){
    /**
     * Left-aligned %-Ns specifiers pad each bracketed group to a minimum width so lines for
     * several pools form columns; a longer group is not cut, it only pushes later columns right.
     */
    fun completeInfo(): String{
        return String.format(
            "%-18ssize = %-21s tnum = %-31s qtime = %-45s etime = %-30s",
            "$threadPoolName, ",
            "[ $coreSize, $maxSize, $currentPoolSize, $largestPoolSize, $keepAliveTime], ",
            "[ $totalTaskNum, $currentQueueNum, $executingTaskNum, $totalFinishedTaskNum, $canceledTaskNum, $abortTaskNum ],",
            "[ ${averageQueuedTime}ms, ${lastestAverageQueuedTime}ms, ${largestQueuedTime}ms, $largestQueueSize, $queuedTaskRatio%, $longWaitTaskNum, $lastestLongWaitTaskNum ],",
            "[ ${avgTaskTime}ms, ${lastestAverageExeTime}ms, ${largestExeTime}ms, $longTaskNum, $middleTaskNum, $shortTaskNum, $longTaskRatio% ]"
        )
    }

    /**
     * Keeps only total tasks, average and largest wait, largest queue size, queued ratio, average
     * and largest execution time and long-task ratio, with a wider name column.
     */
    fun summaryInfo(): String{
        return String.format(
            "%-25ssize = %-28s tnum = %-15s qtime = %-35s etime = %-40s",
            "$threadPoolName, ",
            "[ $coreSize, $maxSize, $currentPoolSize, $largestPoolSize, $keepAliveTime], ",
            "[ $totalTaskNum ], ",
            "[ ${averageQueuedTime}ms, ${largestQueuedTime}ms, $largestQueueSize, $queuedTaskRatio% ], ",
            "[ ${avgTaskTime}ms, ${largestExeTime}ms, $longTaskRatio% ]"
        )
    }
}
