package app.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Image from any model (Bitmap, bytes, File, Uri, http(s) url or path), loaded off the main thread through
 * [isCached] (memory cache, then [LoadBitmapCoroutine]) at [imageWidth] x [imageHeight] with [padding] and an
 * optional outline of [borderWidthPx] in [uiColor]. Until it is there, [backColor] shows. [includeOpenExpand]
 * fades the image in; [shadowColor] draws a soft silhouette of the image behind it; [color] tints it
 * (Transparent means no tint); [placeHolderBitmap] is the text read out for the image.
 */
@Composable
fun AsyncImage(
    bitmap: Any?,
    placeHolderBitmap: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    backColor: Color = Color.Transparent,
    color: Color = Color.Transparent,
    imageAlpha: Float = 1f,
    blurRadius: Float = 0f,
    shadowColor: Color? = null,
    includeOpenExpand: Boolean = false,
    borderWidthPx: Float = 0f,
    uiColor: Color? = null,
    imageWidth: Int = 0,
    imageHeight: Int = 0,
    padding: Int = 0,
    onError: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val outlineArgb = uiColor?.toArgb()
    val model = normalizeModel(bitmap)
    val key = if (isEmptyModel(model)) null else cacheKey(model, borderWidthPx, outlineArgb, imageWidth, imageHeight, padding)
    val loaded by produceState<Any?>(key?.let(BitmapMemoryCache.INSTANCE::getBitmap), key) {
        // A new source drops the previous source's bitmap: its own cached one, or none until it loads.
        value = key?.let(BitmapMemoryCache.INSTANCE::getBitmap)
        if (key != null) {
            produceImageState(borderWidthPx, imageWidth, imageHeight, padding, context, outlineArgb, model, key)
            if (value == null) onError?.invoke()
        }
    }
    val image = loaded as? Bitmap
    val alpha by animateFloatAsState(
        targetValue = if (image != null) imageAlpha else 0f,
        animationSpec = tween(if (includeOpenExpand) 240 else 0),
        label = "async-image-alpha",
    )
    Box(modifier.background(backColor).semantics { placeHolderBitmap?.let { contentDescription = it } }) {
        if (image == null || image.isRecycled) return@Box
        val imageBitmap = image.asImageBitmap()
        if (shadowColor != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().blur(8.dp),
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = ColorFilter.tint(shadowColor),
            )
        }
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = if (blurRadius > 0f) Modifier.fillMaxSize().blur(blurRadius.dp) else Modifier.fillMaxSize(),
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = if (color.alpha > 0f) ColorFilter.tint(color) else null,
        )
    }
}

/** Trims strings; a blank string becomes null. Other models pass through. */
fun normalizeModel(model: Any?): Any? = if (model is String) model.trim().ifEmpty { null } else model

/** True for null, a blank string and empty bytes. */
fun isEmptyModel(model: Any?): Boolean = when (model) {
    null -> true
    is String -> model.isBlank()
    is ByteArray -> model.isEmpty()
    else -> false
}

/** Memory-cache key of a model loaded at one size, padding and outline. */
fun cacheKey(model: Any?, stroke: Float, color: Int?, width: Int, height: Int, padding: Int): String {
    val modelKey = when (model) {
        is ByteArray -> "bytes:" + model.contentHashCode() + ":" + model.size
        is Bitmap -> "bitmap:" + System.identityHashCode(model) + ":" + model.generationId
        is File -> "file:" + model.absolutePath + ":" + model.lastModified()
        is Uri -> "uri:$model"
        else -> model.toString()
    }
    return "$modelKey|${width}x$height|s=${(stroke * 100).roundToInt()}|c=$color|p=$padding"
}

/** The bitmap of a model from the memory cache, else loaded (IO) and cached; null when it can't be loaded. */
suspend fun isCached(
    context: Context,
    bitmap: Any?,
    borderWidth: Float,
    borderColor: Int?,
    targetWidth: Int,
    targetHeight: Int,
    padding: Int,
): Bitmap? {
    val model = normalizeModel(bitmap)
    if (isEmptyModel(model)) return null
    val key = cacheKey(model, borderWidth, borderColor, targetWidth, targetHeight, padding)
    BitmapMemoryCache.INSTANCE.getBitmap(key)?.let { return it }
    return withContext(Dispatchers.IO, LoadBitmapCoroutine(borderWidth, targetWidth, targetHeight, padding, null, context, borderColor, model, key)
        as suspend kotlinx.coroutines.CoroutineScope.() -> Bitmap?)
}

/** Decodes bytes, sampled down by powers of two while both sides stay at least the target (0 = no target). */
fun decodeSampledBitmap(bytes: ByteArray, width: Int, height: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
    var sample = 1
    if (width > 0 && height > 0) {
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
    }
    val options = BitmapFactory.Options().apply { inSampleSize = sample; inPreferredConfig = Bitmap.Config.ARGB_8888 }
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
}

fun loadUriBitmap(context: Context, uri: Uri): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/** A string model: file:// or content:// uri, http(s) url, or a plain path. */
fun loadBitmap(context: Context, value: String): Bitmap? = BitmapDecoder.decodeBitmap(context, value)

/** Scales down (never up) to fit inside width x height, keeping the aspect ratio; 0 means no limit. */
fun resizeBitmap(width: Int, height: Int, bitmap: Bitmap): Bitmap {
    if (width <= 0 || height <= 0 || bitmap.width <= 0 || bitmap.height <= 0) return bitmap
    val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
    if (scale >= 1f) return bitmap
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt().coerceAtLeast(1), (bitmap.height * scale).roundToInt().coerceAtLeast(1), true)
}

/**
 * Draws a [stroke]-wide outline in [color] around the opaque shape of the bitmap (the silhouette stamped
 * around a circle of that radius, under the image). No stroke or no colour: the bitmap as it is.
 */
fun applyOutline(bitmap: Bitmap, stroke: Float, color: Int?): Bitmap {
    if (stroke <= 0f || color == null) return bitmap
    val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val mask = bitmap.extractAlpha()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    val steps = 24
    for (i in 0 until steps) {
        val a = 2 * Math.PI * i / steps
        canvas.drawBitmap(mask, (stroke * Math.cos(a)).toFloat(), (stroke * Math.sin(a)).toFloat(), paint)
    }
    canvas.drawBitmap(bitmap, 0f, 0f, null)
    mask.recycle()
    return out
}

/**
 * Colour filter of an image view with no tint: [saturation] (1 = unchanged, 0 = grey) and [brightness]
 * (a factor on red, green and blue). Null when both leave the image as it is.
 */
fun createColorFilter(saturation: Float, brightness: Float): android.graphics.ColorFilter? {
    if (saturation == 1f && brightness == 1f) return null
    val matrix = ColorMatrix().apply { setSaturation(saturation) }
    matrix.postConcat(ColorMatrix().apply { setScale(brightness, brightness, brightness, 1f) })
    return ColorMatrixColorFilter(matrix)
}

/** A tint (SRC_IN) filter for a Compose Color handed over as Any (Java callers hold it boxed), or null. */
fun tintFilter(color: Any?): android.graphics.ColorFilter? =
    (color as? Color)?.let { android.graphics.PorterDuffColorFilter(it.toArgb(), android.graphics.PorterDuff.Mode.SRC_IN) }
