/*
 * Carries a pool's core, maximum, current and largest sizes and prints them as JSON through
 * GsonUtils' Gson.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.utils.GsonUtils

class ThreadPoolSizeInfo(
    val threadPoolName: String,
    val coreSize: Int,
    val maxSize: Int,
    val currentPoolSize: Int,
    val largestPoolSize: Int
) {
    override fun toString(): String = GsonUtils.gson.toJson(this)
}
