/*
 * Loads the bitmap for an ImageRequest and hands it to the continuation in awaiter. It first
 * decides whether the origin uri is already in Fresco's bitmap memory cache, possibly swapping
 * realUri for a resolved uri, then builds a pipeline request from realUri. A cached bitmap that is
 * not recycled is copied and resumed at once; otherwise a decode is fetched and HandlingAnchor,
 * given isCacheOnly and awaiter, subscribes to it on the UI-thread executor.
 */
package app.imageutils

import android.graphics.Bitmap
import android.net.Uri
import app.common.DecodeOptions
import app.common.ResizeSpec
import app.common.RotationSpec
import app.decode.RequestDecodeOptions
import app.decode.RequestImageDecoder
import app.holder.ContinuationHolder
import app.image.CloseableBitmap
import app.request.CacheChoice
import app.request.PipelineRequest
import app.request.PipelineRequestBuilder
import app.style.ImageRequest
import app.tracking.ImageRequestTracker
import app.transform.Transformation
import com.facebook.common.executors.UiThreadImmediateExecutorService
import kotlinx.coroutines.CancellableContinuation
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xyimage.cache.disk.isolated.applyDiskCacheConfig
import java.util.Objects

/**
 * Decodes an [ImageRequest] into a [Bitmap] and resumes the continuation held by [awaiter] with the result.
 */
object BitmapLoader {

    @JvmStatic
    fun loadBitmap(
        request: ImageRequest,
        isCacheOnly: Boolean,
        awaiter: ContinuationHolder,
        instanceId: Any?,
    ) {
        var bitmap: Bitmap? = null
        val isInBitmapMemoryCache: Boolean
        // Three cases set the cache flag: with fallback off, only the origin's presence counts;
        // with fallback on and realUri still equal to the origin, a miss replaces realUri with
        // CacheConfig.resolveUri; with fallback on and realUri already different, the origin is
        // only checked.
        if (!request.isFallbackEnabled()) {
            val origin = request.originUri
            isInBitmapMemoryCache = if (origin != null) {
                Fresco.getImagePipeline().isInBitmapMemoryCache(origin)
            } else {
                false
            }
        } else if (request.originUri == request.realUri) {
            // Switch to the resolved uri when the origin is not already decoded in memory
            val origin = request.originUri
            val uri: Uri?
            if (origin == null || !Fresco.getImagePipeline().isInBitmapMemoryCache(origin)) {
                uri = CacheConfig.resolveUri(request)
                isInBitmapMemoryCache = false
            } else {
                uri = request.originUri
                isInBitmapMemoryCache = true
            }
            request.realUri = uri
        } else {
            val origin = request.originUri
            isInBitmapMemoryCache = origin != null && Fresco.getImagePipeline().isInBitmapMemoryCache(origin)
        }

        val cacheChoice = CacheChoice.DEFAULT
        val realUri = request.realUri
        val width = request.width
        val height = request.height
        val pipelineRequest: PipelineRequest?
        if (width > 0 && height > 0 && realUri != null && !realUri.toString().endsWith("gif")) {
            val transformations = request.options?.transformations
            val postprocessor: Transformation? =
                if (transformations != null && transformations.size != 0) {
                    if (transformations.size != 1) {
                        Transformation(transformations)
                    } else {
                        transformations[0] as Transformation
                    }
                } else {
                    null
                }

            val decodeOptionsBuilder = DecodeOptions.newBuilder()
            decodeOptionsBuilder.customImageDecoder = RequestImageDecoder(request)
            decodeOptionsBuilder.bitmapConfig = request.bitmapConfig
            val decodeOptions = RequestDecodeOptions(decodeOptionsBuilder)

            val builder = applyDiskCacheConfig(PipelineRequestBuilder.newBuilderWithSource(realUri), cacheChoice, null)
            builder.rotationOptions = RotationSpec.DEFAULT
            builder.imageDecodeOptions = decodeOptions
            builder.postprocessor = postprocessor
            if (XYUtilsCenter.isDebug) {
                BitmapDebug.level
            }
            builder.requestListener = ImageRequestTracker()
            builder.resizeOptions = ResizeSpec(width, height)
            pipelineRequest = builder.build()
        } else if (realUri == null) {
            pipelineRequest = null
        } else {
            pipelineRequest = PipelineRequestBuilder.newBuilderWithSource(realUri).build()
        }

        if (pipelineRequest == null) {
            return
        }
        if (XYUtilsCenter.isDebug) {
            BitmapDebug.level
        }

        if (isInBitmapMemoryCache) {
            // The key comes from the request just built, whose source is realUri.
            val bitmapCacheKey = Fresco.getImagePipeline().cacheKeyFactory.getBitmapCacheKey(pipelineRequest, null)
            val cachedReference = Fresco.getImagePipeline().bitmapMemoryCache.get(bitmapCacheKey)
            if (cachedReference != null) {
                val image = cachedReference.get()
                if (image is CloseableBitmap) {
                    val cachedBitmap = image.bitmap
                    if (cachedBitmap != null && cachedBitmap.isRecycled) {
                        // Drop recycled bitmaps so they are decoded again
                        Fresco.getImagePipeline().bitmapMemoryCache.removeAll(PaperDots(bitmapCacheKey, 0))
                    } else {
                        // A copy, so the bitmap stays valid once the cache reference is closed below.
                        bitmap = cachedBitmap?.let { it.copy(it.config, false) }
                    }
                }
                // Closed whenever a reference was found, after any copy was made, so the cache
                // entry is released.
                cachedReference.close()
            }

            if (bitmap != null) {
                if (XYUtilsCenter.isDebug) {
                    Objects.toString(request.realUri)
                }
                if (XYUtilsCenter.isDebug) {
                    BitmapDebug.level
                }
                @Suppress("UNCHECKED_CAST")
                val continuation = awaiter.continuation as CancellableContinuation<Bitmap>
                // Resumes only an active continuation, so a cancelled awaiter is left alone and
                // the method still returns without fetching.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(bitmap))
                }
                return
            }
        }

        // Reached when the origin was not cached, or the cached entry was missing, recycled or not
        // a CloseableBitmap; the fetch passes instanceId as caller context, and subscriber
        // callbacks run on the UI thread, immediately when already there.
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(pipelineRequest, instanceId)
        val subscriber = HandlingAnchor(pipelineRequest, request, dataSource, isCacheOnly, awaiter)
        val executor = UiThreadImmediateExecutorService.getInstance()
        dataSource.subscribe(subscriber, executor)
    }
}
