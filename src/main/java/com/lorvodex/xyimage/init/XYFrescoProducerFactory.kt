/*
 * Subclasses Fresco's ProducerFactory so that the image pipeline is assembled from app-specific
 * producers. The thread handoff, encoded memory cache and decode stages are replaced outright, and
 * the bitmap memory cache stage is replaced only when a config flag is set. The disk cache read
 * and write, bitmap cache get and network fetch stages first build the superclass producer and
 * then hand it to an XY wrapper. Every constructor argument goes to the superclass and is also
 * copied into private fields, because the overrides read those fields. Executors come from casting
 * the ExecutorSupplier to ProtoRegistry, so the decode and throttling stages need that concrete
 * supplier type. A partial-download disk cache is created lazily and kept in a companion field.
 */
package com.lorvodex.xyimage.init

import app.dispatch2.CacheKeyFactory
import app.dispatch2.HandlingAnchor
import app.dispatch2.OnboardingPageState
import app.image.bitmap.PlatformBitmapFactory
import app.image.decode.DialogState
import app.image.decode.ProgressiveJpegConfig
import app.image.memory.PoolFactory
import app.image.pool.ByteArrayPool
import app.image.pool.ClearTextAction
import app.image.throttle.RequestThrottlingProducer
import app.registry.ProtoRegistry
import app.sse.TypedAdapter

import com.facebook.cache.disk.d_2
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.core.ExecutorSupplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ProducerFactory
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer
import com.facebook.imagepipeline.producers.DecodeProducer
import com.facebook.imagepipeline.producers.DiskCacheReadProducer
import com.facebook.imagepipeline.producers.DiskCacheWriteProducer
import com.facebook.imagepipeline.producers.EncodedMemoryCacheProducer
import com.facebook.imagepipeline.producers.NetworkFetchProducer
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.PartialDiskCacheProducer
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ThreadHandoffProducer
import com.facebook.imagepipeline.producers.ThreadHandoffProducerQueue
import com.facebook.imagepipeline.producers.ThrottlingProducer
import com.lorvodex.xyimage.config.XYImageConfig
import com.lorvodex.xyimage.producers.XYBitmapMemoryCacheGetProducerProxy
import com.lorvodex.xyimage.producers.XYBitmapMemoryCacheProducer
import com.lorvodex.xyimage.producers.XYDecoderProducer
import com.lorvodex.xyimage.producers.XYDiskCacheReadProducer
import com.lorvodex.xyimage.producers.XYDiskCacheWriterProducer
import com.lorvodex.xyimage.producers.XYEncodedMemoryCacheProducer
import com.lorvodex.xyimage.producers.XYNetworkFetcherProducerProxy
import com.lorvodex.xyimage.producers.XYThreadHandoffProducer

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

import java.util.concurrent.ExecutorService

class XYFrescoProducerFactory(
    context: Context?,
    byteArrayPool: ByteArrayPool?,
    imageDecoder: DialogState?,
    progressiveJpegConfig: ProgressiveJpegConfig?,
    downsampleEnabled: Boolean,
    resizeAndRotateEnabledForNetwork: Boolean,
    decodeCancellationEnabled: Boolean,
    executorSupplier: ExecutorSupplier?,
    pooledByteBufferFactory: ClearTextAction?,
    bitmapMemoryCache: OnboardingPageState?,
    encodedMemoryCache: OnboardingPageState?,
    defaultBufferedDiskCache: HandlingAnchor?,
    smallImageBufferedDiskCache: HandlingAnchor?,
    cacheKeyFactory: CacheKeyFactory?,
    platformBitmapFactory: PlatformBitmapFactory?,
    bitmapPrepareToDrawMinSizeBytes: Int,
    bitmapPrepareToDrawMaxSizeBytes: Int,
    bitmapPrepareToDrawForPrefetch: Boolean,
    maxBitmapSize: Int,
    closeableReferenceFactory: CloseableReferenceFactory?,
    keepCancelledFetchAsLowPriority: Boolean
) : ProducerFactory(
    context,
    byteArrayPool,
    imageDecoder,
    progressiveJpegConfig,
    downsampleEnabled,
    resizeAndRotateEnabledForNetwork,
    decodeCancellationEnabled,
    executorSupplier,
    pooledByteBufferFactory,
    bitmapMemoryCache,
    encodedMemoryCache,
    defaultBufferedDiskCache,
    smallImageBufferedDiskCache,
    cacheKeyFactory,
    platformBitmapFactory,
    bitmapPrepareToDrawMinSizeBytes,
    bitmapPrepareToDrawMaxSizeBytes,
    bitmapPrepareToDrawForPrefetch,
    maxBitmapSize,
    closeableReferenceFactory,
    keepCancelledFetchAsLowPriority
) {

    private val TAG = "XYFrescoProducerFactory"
    // The `!!` throws NullPointerException when context is null, even though the parameter is
    // declared nullable. Only the application context is kept, so the factory never holds on to an
    // Activity.
    private val mContext: Context = context!!.applicationContext
    private val mContentResolver: ContentResolver = context!!.applicationContext.contentResolver
    private val mResources: Resources = context!!.applicationContext.resources
    // These copies exist because the constructor parameters are not properties; the overrides
    // below read these fields and not state from the superclass.
    private val mByteArrayPool: ByteArrayPool?
    private val mImageDecoder: DialogState?
    private val mProgressiveJpegConfig: ProgressiveJpegConfig?
    private val mDownsampleEnabled: Boolean
    private val mResizeAndRotateEnabledForNetwork: Boolean
    private val mDecodeCancellationEnabled: Boolean
    private val mExecutorSupplier: ExecutorSupplier?
    private val mPooledByteBufferFactory: ClearTextAction?
    private val mBitmapMemoryCache: OnboardingPageState?
    private val mEncodedMemoryCache: OnboardingPageState?
    private val mDefaultBufferedDiskCache: HandlingAnchor?
    private val mSmallImageBufferedDiskCache: HandlingAnchor?
    private val mCacheKeyFactory: CacheKeyFactory?
    private val mPlatformBitmapFactory: PlatformBitmapFactory?
    private val mBitmapPrepareToDrawMinSizeBytes: Int
    private val mBitmapPrepareToDrawMaxSizeBytes: Int
    private val mBitmapPrepareToDrawForPrefetch: Boolean
    private val mMaxBitmapSize: Int
    private val mCloseableReferenceFactory: CloseableReferenceFactory?

    init {
        // Kotlin runs this block only after the ProducerFactory constructor has returned, so these
        // fields are unset during the superclass constructor.
        mByteArrayPool = byteArrayPool
        mImageDecoder = imageDecoder
        mProgressiveJpegConfig = progressiveJpegConfig
        mDownsampleEnabled = downsampleEnabled
        mResizeAndRotateEnabledForNetwork = resizeAndRotateEnabledForNetwork
        mDecodeCancellationEnabled = decodeCancellationEnabled
        mExecutorSupplier = executorSupplier
        mPooledByteBufferFactory = pooledByteBufferFactory
        mBitmapMemoryCache = bitmapMemoryCache
        mEncodedMemoryCache = encodedMemoryCache
        mDefaultBufferedDiskCache = defaultBufferedDiskCache
        mSmallImageBufferedDiskCache = smallImageBufferedDiskCache
        mCacheKeyFactory = cacheKeyFactory
        mPlatformBitmapFactory = platformBitmapFactory
        mBitmapPrepareToDrawMinSizeBytes = bitmapPrepareToDrawMinSizeBytes
        mBitmapPrepareToDrawMaxSizeBytes = bitmapPrepareToDrawMaxSizeBytes
        mBitmapPrepareToDrawForPrefetch = bitmapPrepareToDrawForPrefetch
        mMaxBitmapSize = maxBitmapSize
        mCloseableReferenceFactory = closeableReferenceFactory
    }

    // The handoff queue is passed through unchanged, so XY handoff producers share whatever queue
    // the pipeline supplies.
    override fun <T> newBackgroundThreadHandoffProducer(inputProducer: Producer, inputThreadHandoffProducerQueue: ThreadHandoffProducerQueue): ThreadHandoffProducer {
        return XYThreadHandoffProducer<T>(inputProducer, inputThreadHandoffProducerQueue)
    }

    // The stock producer is built first and wrapped, and the proxy's three other arguments are
    // passed as null. The proxy must itself be a BitmapMemoryCacheGetProducer, because that is the
    // declared return type.
    override fun newBitmapMemoryCacheGetProducer(inputProducer: Producer): BitmapMemoryCacheGetProducer {
        val cacheGetProducer = super.newBitmapMemoryCacheGetProducer(inputProducer)
        return XYBitmapMemoryCacheGetProducerProxy(cacheGetProducer, null, null, null)
    }

    override fun newBitmapMemoryCacheProducer(inputProducer: Producer): BitmapMemoryCacheProducer {
        // The flag is read each time a producer is built. When it is true, the XY producer is
        // built from this factory's own cache and key factory; when it is false, the stock Fresco
        // producer is used.
        return if (XYImageConfig.getInstance().isFrescoPicDisableCacheDecodeMemory) {
            XYBitmapMemoryCacheProducer(mBitmapMemoryCache, mCacheKeyFactory, inputProducer)
        } else {
            super.newBitmapMemoryCacheProducer(inputProducer)
        }
    }

    override fun newDecodeProducer(inputProducer: Producer): DecodeProducer {
        // The cast to ProtoRegistry throws ClassCastException for any other ExecutorSupplier.
        // Because secondaryData is cast as nullable, a null executor is passed on to
        // XYDecoderProducer rather than failing here.
        return XYDecoderProducer(
            mByteArrayPool,
            (mExecutorSupplier as ProtoRegistry).secondaryData as ExecutorService?,
            mImageDecoder,
            mProgressiveJpegConfig,
            mDownsampleEnabled,
            mResizeAndRotateEnabledForNetwork,
            mDecodeCancellationEnabled,
            inputProducer,
            mMaxBitmapSize,
            mCloseableReferenceFactory
        )
    }

    // The stock read producer goes to XYDiskCacheReadProducer together with both buffered disk
    // caches, so the wrapper can use either cache or defer to the stock producer.
    override fun newDiskCacheReadProducer(inputProducer: Producer): DiskCacheReadProducer {
        val callback = super.newDiskCacheReadProducer(inputProducer)
        return XYDiskCacheReadProducer(
            callback,
            mDefaultBufferedDiskCache,
            mSmallImageBufferedDiskCache,
            mCacheKeyFactory,
            inputProducer
        )
    }

    // This mirrors the read side: the stock write producer is wrapped along with the same default
    // and small-image caches and the same key factory.
    override fun newDiskCacheWriteProducer(inputProducer: Producer): DiskCacheWriteProducer {
        val captureState = super.newDiskCacheWriteProducer(inputProducer)
        return XYDiskCacheWriterProducer(
            captureState,
            mDefaultBufferedDiskCache,
            mSmallImageBufferedDiskCache,
            mCacheKeyFactory,
            inputProducer
        )
    }

    // Unlike the disk stages, no superclass producer is built here; the XY producer fully replaces
    // the stock one and uses the encoded memory cache passed in at construction.
    override fun newEncodedMemoryCacheProducer(inputProducer: Producer): EncodedMemoryCacheProducer {
        return XYEncodedMemoryCacheProducer(mEncodedMemoryCache, mCacheKeyFactory, inputProducer)
    }

    // The stock network fetch producer is built from the given fetcher and wrapped, and the
    // proxy's other three arguments are null, as in the cache-get case.
    override fun newNetworkFetchProducer(networkFetcher: NetworkFetcher): NetworkFetchProducer {
        val fetchProducer = super.newNetworkFetchProducer(networkFetcher)
        return XYNetworkFetcherProducerProxy(fetchProducer, null, null, null)
    }


    // Because it lives in the companion object, this cache is shared by every factory instance. It
    // stays null until the first call to newPartialDiskCacheProducer.
    companion object {
        var partialBufferedCache: HandlingAnchor? = null
    }

    // The pipeline config is fetched on every call, even when the shared cache already exists and
    // the config goes unused.
    fun newPartialDiskCacheProducer(inputProducer: Producer): PartialDiskCacheProducer {
        val config: ImagePipelineConfig = XYImagePipelineConfigFactory
            .getImagePipelineConfig(mContext)
        // The partial-download disk cache is created once and shared by all instances
        if (partialBufferedCache == null) {
            // This block runs only once, to build the shared partial cache from members of the
            // pipeline config.
            val builder = d_2(mContext)
            builder.b = TypedAdapter(mContext.externalCacheDir, 6)
            builder.a = "img_partial_cache"
            val diskCacheConfig = builder.a()
            val diskStorageCache = config.g.o(diskCacheConfig)
            val poolFactory: PoolFactory = config.p
            // This cast is non-null, so a null primaryData throws here instead of producing a
            // cache without a read executor.
            val readExecutor: ExecutorService = (config.i as ProtoRegistry).primaryData as ExecutorService
            // readExecutor is passed twice, so both executor parameters of HandlingAnchor get the
            // same primaryData executor.
            partialBufferedCache = HandlingAnchor(
                diskStorageCache,
                poolFactory.g(),
                poolFactory.h(),
                readExecutor,
                readExecutor,
                config.j
            )
        }
        // Each call returns a new producer, but every producer shares the single partial cache.
        // The key factory, buffer factory and byte pool come from this instance.
        return PartialDiskCacheProducer(
            partialBufferedCache,
            mCacheKeyFactory,
            mPooledByteBufferFactory,
            mByteArrayPool,
            inputProducer
        )
    }

    // The request limit is read once, when the producer is built, so later changes to
    // maxSimultaneousRequests do not affect producers that already exist. The executor comes from
    // variantType under the same ProtoRegistry cast that the decode stage uses.
    override fun <T> newThrottlingProducer(inputProducer: Producer): ThrottlingProducer {
        return RequestThrottlingProducer(
            XYImageConfig.getInstance().maxSimultaneousRequests,
            (mExecutorSupplier as ProtoRegistry).variantType as ExecutorService?,
            inputProducer
        )
    }
}
