/*
 * Binds an image uri to a SimpleDraweeView through the Fresco pipeline. invoke sets a colour
 * filter first. It then builds and installs a drawee hierarchy from the placeholder colour, the
 * failure colour and a scale type picked from contentScale. Next it builds an image request and a
 * controller for the uri. Last, it records the uri and controller id in the maps on v5.a_2 before
 * setting the controller on the view. When the bitmap is not already in the memory cache, the uri
 * is replaced before loading, and every later step uses the replaced uri.
 */
package app.components

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xyimage.cache.disk.isolated.IsolatedDiskCacheChoiceKt
import com.lorvodex.xyimage.config.XYImageConfig
import java.util.Collections
import java.util.LinkedList

/**
 * Implements (SimpleDraweeView) -> Unit, so an instance can be passed wherever such a function is
 * expected and applied to each view it receives. All inputs are fixed at construction.
 */
class FrescoImageBinder(
    private val tint: Color?,
    private val placeholderAlpha: Float,
    private val placeholderSize: Float,
    private val placeholderColor: Color,
    private val failureColor: Color,
    private val contentScale: ContentScale,
    private val uri: Uri,
) : (SimpleDraweeView) -> Unit {
    override fun invoke(simpleDraweeView: SimpleDraweeView) {
        // A non-null tint wins as an SRC_IN filter that recolours every opaque pixel. Without a
        // tint, the filter comes from createColorFilter, using the placeholder alpha and size.
        simpleDraweeView.colorFilter = tint?.let { PorterDuffColorFilter(it.toArgb(), PorterDuff.Mode.SRC_IN) }
            ?: createColorFilter(placeholderAlpha, placeholderSize)
        val builder = p2.b_2(simpleDraweeView.resources)
        builder.d = ColorDrawable(placeholderColor.toArgb())
        builder.h = ColorDrawable(failureColor.toArgb())
        // Crop and any other ContentScale not matched below keep this default value.
        var scaleType = o2.o.d
        when (contentScale) {
            ContentScale.FillBounds -> {
                scaleType = o2.o.j
            }

            ContentScale.Fit -> {
                scaleType = o2.o.g
            }

            ContentScale.Inside -> {
                scaleType = o2.o.e
            }
        }
        builder.l = scaleType
        // Overlays must not contain null entries
        val list = builder.n
        if (list != null) {
            // The non-null cast throws on a null entry, so a bad overlay fails here before the
            // hierarchy is set on the view.
            for (drawable in list) {
                (drawable as Drawable).javaClass
            }
        }
        simpleDraweeView.setHierarchy(p2.a_2(builder))

        // Fit and Inside give 5; FillBounds, Crop and every other scale give 2.
        val resizeMode = if (contentScale != ContentScale.Fit && contentScale != ContentScale.Inside) 2 else 5
        val requestOptions = A5.c_2(false)
        val cacheChoice = Q2.a_2.DEFAULT
        var requestUri = uri
        val bitmapConfig = Bitmap.Config.ARGB_8888
        val sizedRequest = A5.d_2(requestUri, 0, 0, resizeMode, bitmapConfig, requestOptions)
        // Only rewrite the uri when the image is not already in the bitmap memory cache
        if (!Fresco.getImagePipeline().isInBitmapMemoryCache(requestUri)) {
            requestUri = s5.c_2.b(sizedRequest)
        }
        val listeners = requestOptions.i
        if (listeners != null) {
            when (listeners.size) {
                0 -> Unit
                1 -> listeners[0] as C5.a_2
                else -> LinkedList(listeners)
            }
        }
        sizedRequest.g_2 = requestUri
        val autoPlayAnimations = requestOptions.e
        val requestInfo = A5.d_2(requestUri, 0, 0, requestOptions)
        if (listeners != null) {
            when (listeners.size) {
                0 -> Unit
                1 -> listeners[0] as C5.a_2
                else -> LinkedList(listeners)
            }
        }
        System.currentTimeMillis()
        // This checks the possibly rewritten uri: 3 when that uri is already in the bitmap memory
        // cache, otherwise 1. The value is passed with requestInfo to y5.a_2.
        val loadSource = if (Fresco.getImagePipeline().isInBitmapMemoryCache(requestUri)) 3 else 1
        val decodeOptionsBuilder = I2.b_2.a()
        decodeOptionsBuilder.b = bitmapConfig
        val decodeOptions = I2.b_2(decodeOptionsBuilder)
        // Disk cache settings use the DEFAULT choice, and the decode options carry the same
        // ARGB_8888 config used for sizedRequest.
        val requestBuilder = IsolatedDiskCacheChoiceKt.applyDiskCacheConfig(Q2.d_2.c(requestUri), cacheChoice, null)
        requestBuilder.e = decodeOptions
        if (XYUtilsCenter.isDebug) {
            s5.a_2.a
        }
        requestBuilder.l = y5.b_2()
        val imageRequest = requestBuilder.a()
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        controllerBuilder.b(requestUri)
        controllerBuilder.d = autoPlayAnimations
        controllerBuilder.a = "nosh_async_image"
        controllerBuilder.b = imageRequest
        // The one-element factory list is installed only while this config switch is on; otherwise
        // controllerBuilder.k is left untouched.
        if (XYImageConfig.getInstance().isFrescoMemoryFixedAnimationDrawableFactorySwitch()) {
            val drawableFactory = t5.b_2.a.value as t5.c_2
            val drawableFactories = arrayOf<M2.a_2>(drawableFactory)
            val factoryList = V1.d_2<M2.a_2>(1)
            Collections.addAll(factoryList, *drawableFactories)
            controllerBuilder.k = factoryList
        }
        if (XYUtilsCenter.isDebug) {
            s5.a_2.a
        }
        controllerBuilder.c = y5.a_2(requestInfo, loadSource)
        val controller = controllerBuilder.a()
        if (XYUtilsCenter.isDebug) {
            s5.a_2.a
        }
        v5.a_2.a
        // Keep the uri <-> controller id mapping up to date
        val uriString = requestUri.toString()
        val controllerId = controller.g
        val idsByUri = v5.a_2.b
        val previousId = idsByUri[uriString] as String?
        val urisById = v5.a_2.c
        // A uri seen before drops its old id from both id-keyed maps, so each uri maps to one id.
        // For example, uri U stored with id 7 and now loaded with id 9 ends as U -> 9 and 9 -> U,
        // with 7 removed.
        if (previousId != null) {
            urisById.remove(previousId)
            v5.a_2.a.remove(previousId)
        }
        idsByUri[uriString] = controllerId
        urisById[controllerId] = uriString
        // The controller is set after setHierarchy, so it drives the hierarchy installed above.
        simpleDraweeView.setController(controller)
    }
}
