/*
 * Wraps the encoded memory cache producer so that each result it passes on can be recorded on a
 * per-request tracker. produceResults first looks up an XYFrescoTracker from the producer context
 * through XYFrescoTrackerHelper.safeExecutor, with a lambda returning null as the second argument.
 * It then gives the base producer a ConsumerProxy in place of the real consumer. On each new
 * result the proxy logs the request url and, when a tracker was found, stores the format, byte
 * size and HEIF decode type on it.
 */
package com.lorvodex.xyimage.producers

import H2.f
import H2.p_2
import N2.d_2
import com.facebook.imagepipeline.producers.BaseProducerContext
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.EncodedMemoryCacheProducer
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ProducerContext
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.tracker.XYFrescoTracker
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper
import com.lorvodex.xyimage.utils.XYFrescoRecordUtil

class XYEncodedMemoryCacheProducer(memoryCache: p_2?, cacheKeyFactory: f?, inputProducer: Producer<d_2>?) : EncodedMemoryCacheProducer(memoryCache, cacheKeyFactory, inputProducer) {

    companion object {
        private const val TAG = "XYEncodedMemoryCacheProducer"
    }

    class ConsumerProxy(
        private val delegate: Consumer<d_2>,
        private val producerContext: ProducerContext,
        private val xyFrescoTracker: XYFrescoTracker?
    ) : XYConsumer<d_2>(delegate) {

        /**
         * The cast assumes a BaseProducerContext, and any other ProducerContext type makes it
         * throw ClassCastException. When no tracker was found, only the url is logged and nothing
         * is recorded.
         */
        override fun beforeOnNewResult(newResult: d_2, status: Int) {
            val url = (producerContext as BaseProducerContext).a.c
            Log.e(TAG, "图片-解码前内存-读取阶段-完成, url = $url")
            newResult?.let {
                xyFrescoTracker?.run {
                    newResult.l()
                    setFormat(newResult.b.a)
                    setImageSizeOfBytes(it.f())
                    it.l()
                    setHeifDecodeType(XYFrescoRecordUtil.getHeifDecodeType(it.b))
                }
            }
        }

        /**
         * The progress, cancellation and failure hooks are empty, so none of those events update
         * the tracker here.
         */
        override fun beforeOnProgressUpdate(progress: Float) {
        }

        override fun beforeOnCancellation() {
        }

        override fun beforeOnFailure(t: Throwable) {
        }
    }

    /**
     * The proxy always wraps the consumer, even when the lookup gave a null tracker; in that case
     * the proxy only logs.
     */
    public override fun produceResults(consumer: Consumer<d_2>, producerContext: ProducerContext) {
        val tracker = XYFrescoTrackerHelper.safeExecutor(
            {
                XYFrescoTrackerHelper.getXYFrescoTrackerFromCallerContext(producerContext)
            },
            { null },
            {},
        )
        super.produceResults(
            ConsumerProxy(
                consumer,
                producerContext,
                tracker
            ), producerContext
        )
    }

}
