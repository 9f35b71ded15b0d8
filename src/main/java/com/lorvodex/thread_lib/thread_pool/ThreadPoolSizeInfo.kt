package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.test.GsonUtils

class ThreadPoolSizeInfo(
    val threadPoolName: String,
    val coreSize: Int,
    val maxSize: Int,
    val currentPoolSize: Int,
    val largestPoolSize: Int
) {
    /**
     * Prints the fields as JSON through Gson instead of the default object string.
     */
    override fun toString(): String = GsonUtils.getGson2().toJson(this)
}
