/*
 * Reads the request's URI type into the tracker taken from the caller context. It then hands the
 * request to the wrapped BitmapMemoryCacheGetProducer with a consumer that logs when the
 * memory-cache read stage completes. The superclass is built from the same cache arguments, but
 * produceResults never calls super; all work goes to delegate.
 */
package com.lorvodex.xyimage.producers

import H2.f
import H2.p_2
import Z1.b_2
import com.facebook.imagepipeline.producers.BaseProducerContext
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ProducerContext
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.tracker.XYFrescoTracker
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper

/**
 * 统计 图片加载流程 图片-内存缓存读取阶段 指标
 */
class XYBitmapMemoryCacheGetProducerProxy(
    private val delegate: BitmapMemoryCacheGetProducer,
    memoryCache: p_2,
    cacheKeyFactory: f,
    inputProducer: Producer
) : BitmapMemoryCacheGetProducer(
    memoryCache,
    cacheKeyFactory,
    inputProducer
) {
    override fun produceResults(consumer: Consumer<b_2<Any>>, producerContext: ProducerContext) {
        // Lookup runs inside safeExecutor with a null fallback, so a tracker failure leaves
        // tracker null instead of stopping the request.
        val tracker: XYFrescoTracker? = XYFrescoTrackerHelper.safeExecutor({
            val tracker = XYFrescoTrackerHelper.getXYFrescoTrackerFromCallerContext(producerContext)
            tracker?.requestUrlType = XYFrescoTracker.FImageRequestUriType.of((producerContext as BaseProducerContext).a.d).msg
            tracker
        }, { null }, {})
        // The delegate sees the wrapped consumer; the original consumer still gets every event
        // through XYConsumer's forwarding.
        delegate.produceResults(ConsumerProxy(consumer, producerContext, tracker), producerContext)
    }

    /**
     * Only the new-result hook does anything, logging at error level. The empty hooks still let
     * XYConsumer forward failure, cancellation and progress.
     */
    class ConsumerProxy(
        private val delegate: Consumer<b_2<Any>>,
        private val producerContext: ProducerContext,
        private val xyFrescoTracker: XYFrescoTracker?
    ) : XYConsumer<b_2<Any>>(delegate) {
        override fun beforeOnNewResult(newResult: b_2<Any>, status: Int) {
            Log.e(
                TAG,
                "图片-内存缓存读取阶段-完成, url = " + (producerContext as BaseProducerContext).a.c
            )
        }

        override fun beforeOnFailure(t: Throwable) {

        }

        override fun beforeOnCancellation() {

        }
        override fun beforeOnProgressUpdate(progress: Float) {

        }
    }

    companion object {
        private const val TAG = "XYBitmapMemoryCacheGetProducerProxy"
    }
}
