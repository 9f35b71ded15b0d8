/*
 * Builds one g instance and keeps it, by filling an f builder with cache-key rewriting, two disk
 * caches that log hits and misses, a set of request listeners, a decoder entry for
 * XYHeifImageDecoder, and pool and dispatcher settings, many of them gated by XYImageConfig flags.
 * getImagePipelineConfig is the entry point: it calls the private helpers in a fixed sequence,
 * constructs g from the builder and stores it in sImagePipelineConfig, so later calls return that
 * same object. Two helpers also write static fields on c_2, so those process-wide side effects
 * happen during the first build only. Both disk-cache listener classes add to the same shared
 * atomic counters.
 */
package com.lorvodex.xyimage.init

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import com.facebook.cache.disk.d_2
import com.facebook.cache.disk.k
import com.facebook.imagepipeline.core.f
import com.facebook.imagepipeline.core.g
import com.facebook.imageutils.c_2
import com.lorvodex.notebase.notedetail.NoteDetailImageUtil
import com.lorvodex.xhs.thread_monitor_lib.java_hook.bitmap_monitor.LargeBitmapRequestListener
import com.lorvodex.xhs.xyreif.fresco.decoder.heif.XYHeifImageDecoder
import com.lorvodex.xyimage.StartupImageConfig
import com.lorvodex.xyimage.TypedDispatcher
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.base.XYImageAppEnvironment
import com.lorvodex.xyimage.biz.ImageApmBizParameter
import com.lorvodex.xyimage.cache.cachekey.XYImageCacheKeyFactory
import com.lorvodex.xyimage.cache.disk.FrescoMainDiskCacheExpirationCleaner
import com.lorvodex.xyimage.cache.memory.FrescoMemoryTrimmableRegistry
import com.lorvodex.xyimage.cache.memory.FrescoPoolStatsAnalytics
import com.lorvodex.xyimage.cache.memory.XYFrescoMemoryCacheParamsManager
import com.lorvodex.xyimage.config.XYImageConfig
import com.lorvodex.xyimage.metrics.FetchOrPrefetchMetricsCollector
import com.lorvodex.xyimage.tracker.XYFrescoCallerContext
import com.lorvodex.xyimage.utils.CacheKeyUtils

import perftool.PerfRequestListenerHolder
import perftool.PerfToolHooks
import perftool.PerfToolRegistry

import java.util.concurrent.atomic.AtomicInteger

object XYImagePipelineConfigFactory {
    private const val IMAGE_PIPELINE_CACHE_DIR = "image_manager_disk_cache"
    private const val IMAGE_PIPELINE_SMALL_CACHE_DIR = "image_manager_disk_cache_small"
    private const val MAX_SMALL_DISK_CACHE_SIZE = 10485760L
    private const val TAG = "XYImagePipelineConfigFactory"
    /**
     * Shared by both listener classes, so a hit on the small cache and a hit on the main cache add
     * to this one running count that appears in the log line.
     */
    private val mHitCount = AtomicInteger(0)
    private val mMissCount = AtomicInteger(0)
    private val hit = AtomicInteger(0)
    private val miss = AtomicInteger(0)

    @SuppressLint("StaticFieldLeak")
    private var sImagePipelineConfig: g? = null

    /**
     * Open so that MainCacheEventListener inherits the same hit and miss logging; each event logs
     * at error level with the running count.
     */
    open class SmallCacheEventListener : R1.a_2() {

        override fun onHit(cacheEvent: R1.b_2?) {
            val hitCount = mHitCount.incrementAndGet()
            Log.e(
                TAG,
                javaClass.simpleName + " url cacheKey=" + (if (cacheEvent != null) (cacheEvent as k).b else null) +
                    ", DiskCache hit -----> count: " + hitCount
            )
            hit.getAndIncrement()
        }

        override fun onMiss(cacheEvent: R1.b_2?) {
            val missCount = mMissCount.incrementAndGet()
            Log.e(
                TAG,
                javaClass.simpleName + " url cacheKey=" + (if (cacheEvent != null) (cacheEvent as k).b else null) +
                    ", DiskCache  miss -----> count: " + missCount
            )
            miss.getAndIncrement()
        }
    }

    /**
     * Its hits and misses go into the same counters as the small cache, because the logging is
     * inherited rather than overridden.
     */
    class MainCacheEventListener : SmallCacheEventListener() {
        override fun onWriteSuccess(cacheEvent: R1.b_2?) {
            super.onWriteSuccess(cacheEvent)
            // The handler is read from XYImageConfig on every successful write, so a handler
            // registered after startup still receives later events; when none is set, the write is
            // only passed to the parent.
            val diskCacheEntryWriteSuccessEventHandler: StartupImageConfig.DiskCacheEntryWriteSuccessEventHandler? =
                XYImageConfig.getInstance().getDiskCacheEntryWriteSuccessEventHandler()
            if (diskCacheEntryWriteSuccessEventHandler != null) {
                diskCacheEntryWriteSuccessEventHandler.handleWriteSuccessEvent(cacheEvent)
            }
        }
    }

    /**
     * Installs a process-wide canCacheNewValue hook on c_2.c, but only when
     * isFrescoHookFunctionEnable is on at the time of the first config build; when the flag is
     * off, c_2.c is left untouched.
     */
    private fun canCacheNewValueByBiz() {
        if (!XYImageConfig.getInstance().isFrescoHookFunctionEnable()) {
            return
        }
        Log.i(TAG, "fresco hook function enable, canCacheNewValueByBiz")
        c_2.c = object : H2.i_2 {
            override fun <V, K> canCacheNewValue(
                countingMemoryCanCache: H2.h_2<K, V>,
                key: K,
                valueSize: Long,
                memoryCacheParams: H2.q_2,
                frescoOriginResult: Boolean
            ): Boolean {
                // The hook starts from the answer computed by the caller and can only change a
                // false into a true, never the other way.
                var canCache = frescoOriginResult
                if (key is H2.a_2) {
                    val cacheKey = key as H2.a_2
                    if (cacheKey.c() is XYFrescoCallerContext) {
                        val bizCallerContext = (cacheKey.c() as XYFrescoCallerContext).bizCallerContext
                        val imageApmBizParameter = bizCallerContext as? ImageApmBizParameter
                        // All six conditions must hold: forceBitmapCache is set, the image type is
                        // the note-detail cover, img_scene is 3, the original answer was false,
                        // and preloadCaches is empty.
                        if (imageApmBizParameter != null && imageApmBizParameter.forceBitmapCache &&
                            imageApmBizParameter.image_type == "img_type_notedetail_cover" &&
                            imageApmBizParameter.img_scene == 3 && !frescoOriginResult &&
                            NoteDetailImageUtil.preloadCaches.isEmpty()
                        ) {
                            // Projects the totals after adding this value; for example, j() of 40
                            // and valueSize of 10 give 50, which is refused when
                            // memoryCacheParams.a is 48, even if i() + 1 is within
                            // memoryCacheParams.b.
                            val sumValueSize = countingMemoryCanCache.j() + valueSize
                            val sumUseInCount = countingMemoryCanCache.i() + 1
                            Log.d(TAG, "强制缓存key = " + key + ", save value size = " + valueSize + ", sumValueSize = " + sumValueSize + ", maxCacheSize = " + memoryCacheParams.a + ", sumUseInCount = " + sumUseInCount + ", maxCacheEntries = " + memoryCacheParams.b)
                            if (sumValueSize <= memoryCacheParams.a && sumUseInCount <= memoryCacheParams.b) {
                                Log.d(TAG, "force note big bitmap cache")
                                canCache = true
                                NoteDetailImageUtil.onPreloadImageCached(cacheKey.b())
                            } else {
                                Log.d(TAG, "do not force note big bitmap cache")
                            }
                        }
                    }
                }
                return canCache
            }
        }
    }

    private fun canVisibilityChangedHook() {
        // Assigns a new TypedDispatcher to each of four static fields on c_2, replacing whatever
        // was there; it runs before g is constructed.
        c_2.d = TypedDispatcher(5)
        c_2.e_3 = TypedDispatcher(5)
        c_2.f = TypedDispatcher(5)
        c_2.g_2 = TypedDispatcher(5)
    }

    /**
     * Both caches use the same base directory expression and are told apart only by their folder
     * name; the small cache has a fixed size, and the main cache size comes from XYImageConfig.
     */
    private fun configureDiskCaches(builder: f, context: Context) {
        val smallDiskCacheBuilder = d_2(context)
        smallDiskCacheBuilder.b = N0.t_2(context.externalCacheDir, 6)
        smallDiskCacheBuilder.a = IMAGE_PIPELINE_SMALL_CACHE_DIR
        smallDiskCacheBuilder.c = 10485760L
        smallDiskCacheBuilder.e = SmallCacheEventListener()
        builder.o = smallDiskCacheBuilder.a()
        val mainDiskCacheBuilder = d_2(context)
        mainDiskCacheBuilder.b = N0.t_2(context.externalCacheDir, 6)
        mainDiskCacheBuilder.a = "image_manager_disk_cache"
        mainDiskCacheBuilder.c = XYImageConfig.getInstance().getMaxMainDiskCacheSize()
        mainDiskCacheBuilder.e = MainCacheEventListener()
        builder.i = mainDiskCacheBuilder.a()
        // Runs after both caches have been assigned on the builder.
        FrescoMainDiskCacheExpirationCleaner.init(context)
    }

    private fun createImageDecoderConfig(): L2.d_2 {
        val decoderConfigBuilder = L7.b_2(6, false)
        val heifFormat = A2.b_2.k
        val heifFormatChecker = A2.a_2()
        val heifImageDecoder = XYHeifImageDecoder()
        // The builder may leave its lists null, so each container is created on demand before the
        // format checker and the decoder entry are added.
        if (decoderConfigBuilder.c == null) {
            decoderConfigBuilder.c = ArrayList<Any>()
        }
        (decoderConfigBuilder.c as ArrayList<Any>).add(heifFormatChecker)
        if (decoderConfigBuilder.b == null) {
            decoderConfigBuilder.b = HashMap<Any, Any>()
        }
        (decoderConfigBuilder.b as HashMap<Any, Any>).put(heifFormat, heifImageDecoder)
        return L2.d_2(decoderConfigBuilder)
    }

    private fun createRequestListener2s(): Set<O2.d_2> {
        // A HashSet drops duplicate listener instances and does not keep insertion order, so no
        // listener may depend on running before another.
        val requestListener2s = HashSet<O2.d_2>()
        val customizedRequestListener2 = XYImageConfig.getInstance().getCustomizedRequestListener2()
        if (customizedRequestListener2 != null) {
            requestListener2s.add(customizedRequestListener2)
        }
        // Always present, and a new instance is created on each call, whatever the flags say.
        requestListener2s.add(FetchOrPrefetchMetricsCollector())
        if (XYImageConfig.getInstance().isEnableFrescoPerfTool()) {
            // Touches the perf tool registry before its request listener is added.
            val perfListenerMap = PerfToolRegistry.listenerMap
            requestListener2s.add(PerfRequestListenerHolder.requestListener2)
        }
        if (XYImageAppEnvironment.getIsDebugOrTest()) {
            // Added only in debug or test environments.
            requestListener2s.add(LargeBitmapRequestListener)
        }
        return requestListener2s
    }

    private fun setCacheKeyFactory(builder: f) {
        val cacheKeyFactory = XYImageCacheKeyFactory
        cacheKeyFactory.setInterceptCacheKey { uri: Uri? ->
            val cacheKey: String?
            if (uri == null) {
                cacheKey = null
            } else if (uri.toString().isBlank()) {
                cacheKey = uri.toString()
            } else {
                val scheme = uri.scheme
                // The prefix test is case-sensitive and matches "https" as well as "http".
                if (scheme == null || !scheme.startsWith("http", false)) {
                    cacheKey = uri.toString()
                } else {
                    val authority = uri.authority
                    cacheKey = if (authority.isNullOrBlank()) uri.toString() else CacheKeyUtils.getNewCacheKey(uri)
                }
            }
            cacheKey
        }
        builder.b = cacheKeyFactory
    }

    fun getDecodeBitmapCacheParams(): H2.q_2 {
        return XYFrescoMemoryCacheParamsManager.getDecodeBitmapCacheParams()
    }

    fun getEncodedImageCacheParams(): H2.q_2 {
        return XYFrescoMemoryCacheParamsManager.getEncodedImageCacheParams()
    }

    /**
     * The check and the later store are not under a lock, and the cached value is returned without
     * looking at the context that is passed in.
     */
    fun getImagePipelineConfig(context: Context): g {
        val config = sImagePipelineConfig
        if (config != null) {
            return config
        }
        val builder = f(context)
        builder.m = com.facebook.imagepipeline.nativecode.b_2.r(*arrayOf<O2.e>(O2.f()))
        setCacheKeyFactory(builder)
        // These two calls write static state, so they must run before g(builder) and take effect
        // only on the first build.
        canCacheNewValueByBiz()
        canVisibilityChangedHook()
        builder.a = TypedDispatcher(3)
        builder.e = TypedDispatcher(4)
        builder.j = FrescoMemoryTrimmableRegistry
        val poolConfigBuilder = s0.d_2(4, false)
        poolConfigBuilder.b = FrescoPoolStatsAnalytics
        val poolConfig = P2.x_2(poolConfigBuilder)
        builder.l = P7.d_2(poolConfig)
        configureDiskCaches(builder, context)
        val customizedExecutorSupplier = XYImageConfig.getInstance().getCustomizedExecutorSupplier()
        if (customizedExecutorSupplier != null) {
            builder.f = customizedExecutorSupplier
        }
        builder.d = true
        // This local holds the same object as builder.q, so the XYProducerFactoryMethod assigned
        // further down still reaches the builder before g is constructed.
        val experimentsBuilder = builder.q
        experimentsBuilder.b = true
        experimentsBuilder.c = true
        experimentsBuilder.d = true
        val customizedNetworkFetcher = XYImageConfig.getInstance().getCustomizedNetworkFetcher()
        if (customizedNetworkFetcher != null) {
            builder.k = customizedNetworkFetcher
        }
        // Request listeners are collected only once, at first build, so a customized listener
        // registered later is not included.
        builder.n = createRequestListener2s()
        experimentsBuilder.f = XYProducerFactoryMethod()
        if (XYImageConfig.getInstance().isEnableSimpleImageTranscoder()) {
            builder.h = S2.f()
        }
        builder.p = createImageDecoderConfig()
        if (XYImageConfig.getInstance().isEnableFrescoPerfTool()) {
            // The perf-tool flag is read again here, so the transcode listener is attached only
            // when it is on at build time.
            builder.g = PerfToolHooks.transcodeListener
        }
        val newConfig = g(builder)
        sImagePipelineConfig = newConfig
        return newConfig
    }

    fun isInitAddLogEnabled(): Boolean {
        return XYImageConfig.getInstance().isFrescoInitAddLogConfig()
    }

    fun isSampleSizeIgnoreFormatSwitch(): Boolean {
        return XYImageConfig.getInstance().isFrescoSampleSizeIgnoreFormatSwitch()
    }

    /**
     * Returns true whatever the configuration, as do the two methods below.
     */
    fun isVisibilityChangeAllowed(): Boolean {
        return true
    }

    fun isVisibilityChangeEnabled(): Boolean {
        return true
    }

    private fun canVisibilityChangeFallback(): Boolean {
        return true
    }
}
