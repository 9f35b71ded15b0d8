/*
 * Stands in for the network fetch step and tags each request on a tracker before the fetch starts.
 * produceResults looks up the request's XYFrescoTracker, sets its url type and NETWORK as the
 * request source, and then runs the producer given to the second constructor with a ConsumerProxy
 * around the consumer. On each new result the proxy logs the url, records format, byte size and
 * HEIF decode type on the tracker, and may send a GIF result to the configured errorReporter. The
 * delegate has to be supplied through the second constructor before produceResults is called.
 */
package com.lorvodex.xyimage.producers

import A2.b_2
import N2.d_2
import Y1.a_2
import Y1.h_2
import android.net.Uri
import com.facebook.imagepipeline.producers.BaseProducerContext
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetchProducer
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.base.XYImageAppEnvironment
import com.lorvodex.xyimage.config.XYImageConfig
import com.lorvodex.xyimage.tracker.XYFrescoTracker
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper
import com.lorvodex.xyimage.utils.XYFrescoRecordUtil
import java.io.IOException
import java.io.InputStream

class XYNetworkFetcherProducerProxy: NetworkFetchProducer {
    constructor(
        pooledByteBufferFactory: h_2,
        byteArrayPool: a_2,
        networkFetcher: NetworkFetcher<*>
    ) : super(pooledByteBufferFactory, byteArrayPool, networkFetcher)

    class ConsumerProxy(
        private val delegate: Consumer<d_2>,
        private val producerContext: ProducerContext,
        private val xyFrescoTracker: XYFrescoTracker?
    ) : XYConsumer<d_2>(delegate) {

        /**
         * 上报格式解析结果
         *
         * @param format image format
         * @param imageUri Uri Nullable. It is the origin image resource address.
         */
        private fun tryReportGifFormatException(format: A2.d_2?, imageUri: Uri?) {
            // Checks run in order: first the config switch, then a debug or test build together
            // with a format equal to b_2.c. With the switch off, nothing else is evaluated.
            if (!XYImageConfig.getInstance().isFrescoGifSentryReportSwitch()) return

            // 非测试、Debug包 或 不是Gif格式 则不需要上报
            if (!XYImageAppEnvironment.getIsDebugOrTest() ||
                format != b_2.c
            ) return

            // The message carries only the format label and the origin Uri, and the empty map adds
            // no extra fields to the report.
            val tip = "image_format = gif, image_url = $imageUri"
            Log.d(TAG, "the gif error is: $tip")
            // With no errorReporter configured, the safe call drops the report after the debug
            // log.
            XYImageConfig.getInstance().errorReporter?.reportError(
                "fresco_gif_sentry_exception",
                1.0,
                hashMapOf<String, Any>(),
                FrescoGifCustomException(tip)
            )
        }

        // The url is read and logged for every result, whether or not a tracker exists.
        override fun beforeOnNewResult(newResult: d_2, status: Int) {
            val originImageUri: Uri = (producerContext as BaseProducerContext).a.c
            Log.e(TAG, "图片-网络请求阶段-完成, url = $originImageUri")

            newResult?.let {
                xyFrescoTracker?.run {
                    newResult.l()
                    setFormat(newResult.b.a)
                    setImageSizeOfBytes(it.f())
                    newResult.l()
                    setHeifDecodeType(XYFrescoRecordUtil.getHeifDecodeType(newResult.b))
                }
            }

            // The format is read outside the tracker block, so the GIF check still runs when the
            // tracker lookup returned null.
            val format: A2.d_2? = newResult?.let {
                it.l()
                it.b
            }
            tryReportGifFormatException(format,
                originImageUri
            )
        }

        override fun beforeOnProgressUpdate(progress: Float) {
        }

        override fun beforeOnCancellation() {
        }

        override fun beforeOnFailure(t: Throwable) {
        }
    }

    /**
     * Stays null for instances built with the first constructor. produceResults needs it to be
     * non-null, and the !! assertion throws NullPointerException otherwise.
     */
    private var delegate: NetworkFetchProducer? = null

    /**
     * Delegates to the first constructor so the superclass is built, then stores the producer that
     * actually serves produceResults.
     */
    constructor(
        delegate: NetworkFetchProducer?,
        pooledByteBufferFactory: h_2,
        byteArrayPool: a_2,
        networkFetcher: NetworkFetcher<*>
    ) : this(pooledByteBufferFactory, byteArrayPool, networkFetcher) {
        this.delegate = delegate
    }


    @Throws(IOException::class)
    public override fun onResponse(
        fetchState: FetchState,
        responseData: InputStream,
        responseContentLength: Int
    ) {
        // Forwards unchanged to the base implementation.
        super.onResponse(fetchState, responseData, responseContentLength)
    }

    public override fun produceResults(consumer: Consumer<d_2>, context: ProducerContext) {
        // The url type and source are set inside the same lookup lambda, so they are applied only
        // when a tracker is found. The url type comes from the context's a.d through
        // FImageRequestUriType.of.
        val tracker = XYFrescoTrackerHelper.safeExecutor(
            {
                val frescoTracker =
                    XYFrescoTrackerHelper.getXYFrescoTrackerFromCallerContext(context)
                frescoTracker?.setRequestUrlType(
                    XYFrescoTracker.FImageRequestUriType.of((context as BaseProducerContext).a.d)
                        .msg
                )
                frescoTracker?.setRequestSource(XYFrescoTracker.RequestSource.NETWORK)
                frescoTracker
            }, { null }, {}
        )
        // Work goes to delegate, not to super.produceResults, so this path never uses the
        // networkFetcher passed to this instance's own constructor.
        delegate!!.produceResults(
            ConsumerProxy(
                consumer,
                context,
                tracker
            ), context
        )
    }
    /**
     * Holds the GIF report message for errorReporter; the code passes it as an argument and does
     * not throw it.
     */
    class FrescoGifCustomException(errorMsg: String) : java.lang.Exception(errorMsg)
    companion object {
        private const val TAG = "XYNetworkFetcherProducerProxy"
    }
}
