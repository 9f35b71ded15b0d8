/*
 * Subclasses k so that it hands out XYImagePipelineProxy objects and an XYPlatformDecoder wrapper
 * in place of the parent's pipeline and platform decoder. getImagePipeline reads
 * isEnableSingletonImagePipelineProxy on each call: when it is set, one proxy is built under
 * double-checked locking and then reused; otherwise every call builds a fresh proxy.
 * createImagePipelineProxy gathers the parent's pipeline and caches along with fields of mConfig.
 * Only the singleton path also passes the producer sequence factory, the small-image disk cache
 * and the thread handoff queue.
 */
package com.lorvodex.xyimage.init

import com.facebook.imagepipeline.core.g
import com.facebook.imagepipeline.core.k
import com.facebook.imagepipeline.platform.b_2
import com.lorvodex.xhs.xyreif.fresco.decoder.XYPlatformDecoder
import com.lorvodex.xyimage.config.XYImageConfig

import java.util.Collections

class XYImagePipelineFactory(private val mConfig: g?) : k(mConfig) {

    /**
     * Volatile so that the unlocked read in getImagePipeline sees a proxy fully written inside the
     * synchronized block.
     */
    @Volatile
    private var mImagePipelineProxy: XYImagePipelineProxy? = null
    /**
     * Filled lazily on the first getPlatformDecoder call without locking, then reused.
     */
    private var mPlatformDecoderProxy: b_2? = null

    private fun createImagePipelineProxy(): XYImagePipelineProxy {
        val enableSingletonImagePipelineProxy = XYImageConfig.getInstance().isEnableSingletonImagePipelineProxy()
        if (enableSingletonImagePipelineProxy) {
            val imagePipeline = super.getImagePipeline()
            val producerSequenceFactory = super.getProducerSequenceFactory()
            // The proxy receives read-only views of mConfig's listener sets, and a null mConfig
            // turns every config-derived argument into null.
            val requestListeners = if (mConfig != null) Collections.unmodifiableSet(mConfig.r) else null
            val requestListener2s = if (mConfig != null) Collections.unmodifiableSet(mConfig.s_2) else null
            val callerContextVerifier = if (mConfig != null) mConfig.l else null
            val bitmapMemoryCache = getBitmapMemoryCache()
            val encodedMemoryCache = getEncodedMemoryCache()
            val mainBufferedDiskCache = getMainBufferedDiskCache()
            val smallImageBufferedDiskCache = super.getSmallImageBufferedDiskCache()
            val cacheKeyFactory = if (mConfig != null) mConfig.d else null
            val threadHandoffProducerQueue = this.mThreadHandoffProducerQueue
            val experimentSupplier = mConfig?.w?.d
            return XYImagePipelineProxy(imagePipeline, producerSequenceFactory, requestListeners, requestListener2s, callerContextVerifier, bitmapMemoryCache, encodedMemoryCache, mainBufferedDiskCache, smallImageBufferedDiskCache, cacheKeyFactory, threadHandoffProducerQueue, experimentSupplier, null, null, mConfig)
        }
        // In the non-singleton path, null is passed for the producer sequence factory, the
        // small-image disk cache and the handoff queue.
        val imagePipeline = super.getImagePipeline()
        val requestListeners = if (mConfig != null) Collections.unmodifiableSet(mConfig.r) else null
        val requestListener2s = if (mConfig != null) Collections.unmodifiableSet(mConfig.s_2) else null
        val callerContextVerifier = if (mConfig != null) mConfig.l else null
        val bitmapMemoryCache = getBitmapMemoryCache()
        val encodedMemoryCache = getEncodedMemoryCache()
        val mainBufferedDiskCache = getMainBufferedDiskCache()
        val cacheKeyFactory = if (mConfig != null) mConfig.d else null
        val experimentSupplier = mConfig?.w?.d
        return XYImagePipelineProxy(imagePipeline, null, requestListeners, requestListener2s, callerContextVerifier, bitmapMemoryCache, encodedMemoryCache, mainBufferedDiskCache, null, cacheKeyFactory, null, experimentSupplier, null, null, mConfig)
    }

    override fun getPlatformDecoder(): b_2 {
        if (this.mPlatformDecoderProxy == null) {
            // When mConfig.p.e() gives a value, the wrapper is built with it; otherwise it wraps
            // only the parent decoder.
            val decoderPool = mConfig?.p?.e()
            this.mPlatformDecoderProxy = if (decoderPool != null) {
                XYPlatformDecoder(super.getPlatformDecoder(), decoderPool)
            } else {
                XYPlatformDecoder(super.getPlatformDecoder())
            }
        }
        return this.mPlatformDecoderProxy!!
    }

    override fun getImagePipeline(): XYImagePipelineProxy {
        // When the flag is off, nothing is cached, and each call returns a new proxy.
        if (!XYImageConfig.getInstance().isEnableSingletonImagePipelineProxy()) {
            return createImagePipelineProxy()
        }
        val imagePipelineProxy = this.mImagePipelineProxy
        if (imagePipelineProxy != null) {
            return imagePipelineProxy
        }
        synchronized(this) {
            // The proxy is read again under the lock, so threads that all missed the fast path
            // still create exactly one proxy.
            var proxy = this.mImagePipelineProxy
            if (proxy == null) {
                proxy = createImagePipelineProxy()
                this.mImagePipelineProxy = proxy
            }
            return proxy
        }
    }
}
