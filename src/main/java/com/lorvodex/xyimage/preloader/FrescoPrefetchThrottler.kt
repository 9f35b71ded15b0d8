/*
 * Caps how many Fresco prefetch data sources are outstanding per scene by keeping them in an
 * insertion-ordered map keyed by URL. track registers a source, skips duplicate URLs and closes
 * the oldest entry when the map is full. It then subscribes on the scheduled thread pool so that
 * cancellation, failure or a finished result removes the entry again. Both methods synchronize on
 * the throttler, because removal runs on pool threads while tracking runs on the caller's thread.
 */
package com.lorvodex.xyimage.preloader

import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.xyimage.base.Log
import com.facebook.datasource.AbstractDataSource as b_2
import com.facebook.datasource.BaseDataSubscriber as c_2
import com.facebook.datasource.DataSource as d_2

class FrescoPrefetchThrottler(private val maxQueueSize: Int, private val scene: String) {


    /**
     * accessOrder false keeps insertion order, so the first entry is always the oldest tracked
     * source; the initial capacity is clamped to at least 1.
     */
    private val prefetchDataSourceQueue by lazy {
        LinkedHashMap<String, d_2<*>>(
            if (maxQueueSize < 1) 1 else maxQueueSize,
            0.75f,
            false
        )
    }

    /**
     * Removes the entry only if it still holds this exact source, so a late callback from an
     * evicted source cannot drop a newer one.
     */
    @Synchronized
    private fun remove(url: String, dataSource: d_2<*>) {
        prefetchDataSourceQueue[url]?.let { value ->
            if (value === dataSource) {
                prefetchDataSourceQueue.remove(url)

                Log.d(scene, "max: $maxQueueSize, curr: ${prefetchDataSourceQueue.size}, removed: $url")
            }
        }
    }

    @Synchronized
    fun track(url: String?, dataSource: d_2<*>?) {
        // A maxQueueSize of zero or less turns tracking off entirely.
        if (maxQueueSize <= 0) {
            return
        }
        if (url == null || dataSource == null) {
            return
        }
        // A second source for a URL already in the map is neither tracked nor closed.
        if (prefetchDataSourceQueue.containsKey(url)) {
            Log.w(scene, "预加载队列中已存在：$url, 跳过。max：$maxQueueSize, curr: ${prefetchDataSourceQueue.size}.")
            return
        }
        // Eviction: with max 3 and a, b, c tracked, tracking d closes a and removes it. If closing
        // notifies a's subscriber, remove then finds no entry and does nothing.
        if (prefetchDataSourceQueue.size >= maxQueueSize) {
            val entry = prefetchDataSourceQueue.entries.iterator().next()
            entry.value.close()
            prefetchDataSourceQueue.remove(entry.key)
            Log.d(scene, "超预加载队列限制，移除：${entry.key}, max：$maxQueueSize, curr: ${prefetchDataSourceQueue.size}.")
        }
        prefetchDataSourceQueue[url] = dataSource

        val subscriber = object : c_2<Any?>() {
            override fun onCancellation(dataSource: d_2<Any?>) {
                remove(url, dataSource)
            }

            override fun onFailureImpl(dataSource: d_2<Any?>) {
                remove(url, dataSource)
            }

            override fun onNewResultImpl(dataSource: d_2<Any?>) {
                // Only release the slot once the data source has finished
                if (!(dataSource as b_2<*>).isFinished) {
                    return
                }
                remove(url, dataSource)
            }
        }
        (dataSource as b_2<Any?>).subscribe(subscriber, XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SCHEDULED)
    }
}
