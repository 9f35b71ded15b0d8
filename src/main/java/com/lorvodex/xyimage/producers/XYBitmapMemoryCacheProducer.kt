/*
 * Extends Fresco's bitmap memory-cache producer so that a request flagged disableDecodeMemoryCache
 * does not store its decoded bitmap in memory cache. produceResults puts the request's bitmap
 * cache key into a shared set before calling super. wrapConsumer consumes that key and turns
 * caching off for the consumer it builds. After super returns, the key is removed again, so it
 * does not outlive the call.
 */
package com.lorvodex.xyimage.producers

import H2.f
import H2.p_2
import R1.d_2
import Z1.b_2
import com.facebook.imagepipeline.producers.B
import com.facebook.imagepipeline.producers.BaseProducerContext
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ProducerContext
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper

class XYBitmapMemoryCacheProducer(
    memoryCache: p_2,
    private val cacheKeyFactory: f,
    inputProducer: Producer
) : BitmapMemoryCacheProducer(
    memoryCache,
    cacheKeyFactory,
    inputProducer
) {
    /**
     * HashSet shared by all requests through this producer; every access synchronizes on the set
     * itself.
     */
    private val disableDecodeMemoryCacheSet by lazy { HashSet<d_2>() }

    /**
     * Returns true at most once per added key, since remove consumes it; the isEmpty check is a
     * cheap early exit.
     */
    private fun disableDecodeMemoryCache(cacheKey: d_2?): Boolean {
        if (cacheKey == null) {
            return false
        }
        synchronized(disableDecodeMemoryCacheSet) {
            if (disableDecodeMemoryCacheSet.isEmpty()) {
                return false
            }
            return disableDecodeMemoryCacheSet.remove(cacheKey)
        }
    }

    override fun produceResults(consumer: Consumer<b_2<Any>>, producerContext: ProducerContext) {
        val imageApmBizParameter = XYFrescoTrackerHelper.getXYFrescoImageApmBizParamFromCallerContext(producerContext)
        var disabledCacheKey: d_2? = null
        if (imageApmBizParameter != null) {
            if (imageApmBizParameter.disableDecodeMemoryCache) {
                val producerContext = producerContext as BaseProducerContext
                // Built with the same factory the superclass uses, so it can equal the key later
                // passed to wrapConsumer.
                val cacheKey = cacheKeyFactory.getBitmapCacheKey(producerContext.a, producerContext.e)
                Log.d(TAG, "add cache key in disable decode memory cache set, cacheKey = $cacheKey")
                synchronized(disableDecodeMemoryCacheSet) {
                    disableDecodeMemoryCacheSet.add(cacheKey)
                }
                disabledCacheKey = cacheKey
            }
        }
        // The key must be in the set before this call, because wrapConsumer reads the set during
        // it.
        super.produceResults(consumer, producerContext)
        // Clears the key if wrapConsumer never consumed it, for example when super did not call it
        // during produceResults.
        disabledCacheKey?.let { key ->
            synchronized(disableDecodeMemoryCacheSet) {
                disableDecodeMemoryCacheSet.remove(key)
            }
        }
    }

    override fun wrapConsumer(
        consumer: Consumer<b_2<Any>>,
        cacheKey: d_2,
        isMemoryCacheEnabled: Boolean
    ): Consumer<b_2<Any>> {
        var isMemoryCacheEnabled = isMemoryCacheEnabled
        if (disableDecodeMemoryCache(cacheKey)) {
            Log.d(TAG, "hit cache pic, don not cache pic decode memory, cacheKey = $cacheKey")
            isMemoryCacheEnabled = false
        }
        // Returns B built with the possibly cleared caching flag.
        return B(this, consumer, cacheKey, isMemoryCacheEnabled)
    }

    companion object {
        private const val TAG = "XYBitmapMemoryCacheProducer"
    }
}
