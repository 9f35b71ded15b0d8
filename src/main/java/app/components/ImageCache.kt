package app.components

import android.content.Context

/**
 * The paper-sticker image of a model at one set of render parameters: cached in BitmapDecoder.memoryCache,
 * else built by [PaperBitmapJob] (decode, downscale, glow, speckles, print, shadow). Call it off the main thread.
 * The parameters are PaperBitmapJob's, in its order, under the names the composables use.
 */
object imageCache {
    fun getOrLoadPainted(
        context: Context,
        model: Any?,
        circle: Boolean,
        widthPx: Int,
        heightPx: Int,
        radiusPx: Float,
        strokeColorArgb: Int?,
        outlineShadow: Boolean,
        outlinePx: Float,
        shadowRadiusPx: Float,
        shadowDxPx: Float,
        shadowDyPx: Float,
        printGapPx: Float,
        printDotPx: Float,
        jitterXPx: Float,
        jitterYPx: Float,
        paperInsetPx: Float,
        printCropPx: Float,
        featherPx: Float,
        tornFringePx: Float,
        imageStyle: PaperTuning,
    ): FoodDisplayBitmap? = PaperBitmapJob(
        model, circle, widthPx, heightPx, radiusPx, strokeColorArgb, outlineShadow, outlinePx, shadowRadiusPx,
        shadowDxPx, shadowDyPx, printGapPx, printDotPx, jitterXPx, jitterYPx, paperInsetPx, printCropPx, featherPx,
        tornFringePx, imageStyle, context, null,
    ).invokeSuspend(Unit) as FoodDisplayBitmap?
}
