/*
 * Holds top-level helpers with almost no shared state: readers that try AppCompat resource
 * resolution before the TypedArray's own getter, native library loading through a lock-guarded
 * delegate, log and message formatting, argument checks, colour alpha arithmetic, coroutine
 * plumbing over kotlinx internals, WebP and VP8 header parsing, integer log2 and division under a
 * RoundingMode, and mapping a stored food snapshot to a Food. Only delegate and loaderLock are
 * shared, and loadNativeLibrary reads them together. The header readers consume bytes from
 * wherever the stream currently stands, so the caller must position it at the chunk payload first.
 */
@file:JvmName("AppUtils2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.compose.runtime.Composable
import androidx.core.graphics.ColorUtils

import app.dispatch.NavigateEvent
import app.diet2.FetchState
import app.diet2.Food
import app.diet2.PendingFoodSnapshot

import com.facebook.drawee.drawable.VisibilityAwareDrawable
import com.facebook.drawee.drawable.VisibilityCallback
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.soloader.SoLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate
import com.google.android.material.resources.MaterialAttributes
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.google.gson.Gson

import java.io.IOException
import java.io.InputStream
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Starts as null, and loadNativeLibrary throws IllegalStateException until a delegate is assigned.
 */
var delegate: NativeLoaderDelegate? = null

/**
 * Monitor that loadNativeLibrary takes while it reads delegate.
 */
private val loaderLock = Any()

/**
 * Resolves by resource id through AppCompatResources first, falling back to the TypedArray getter
 * when the attribute is missing, the id is 0 (an inline colour value) or AppCompat returns null.
 */
fun readColorStateList(context: Context, a: TypedArray, index: Int): ColorStateList? {
    if (a.hasValue(index)) {
        val resourceId = a.getResourceId(index, 0)
        if (resourceId != 0) {
            val value = AppCompatResources.getColorStateList(context, resourceId)
            if (value != null) return value
        }
    }
    return a.getColorStateList(index)
}

/**
 * Same lookup order as readColorStateList, for AppCompat's TintTypedArray wrapper.
 */
fun readTintColorStateList(context: Context, a: TintTypedArray, index: Int): ColorStateList? {
    if (a.hasValue(index)) {
        val resourceId = a.getResourceId(index, 0)
        if (resourceId != 0) {
            val value = AppCompatResources.getColorStateList(context, resourceId)
            if (value != null) return value
        }
    }
    return a.getColorStateList(index)
}

/**
 * Same lookup order as readColorStateList, but for drawables.
 */
fun readDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
    if (a.hasValue(index)) {
        val resourceId = a.getResourceId(index, 0)
        if (resourceId != 0) {
            val drawable = AppCompatResources.getDrawable(context, resourceId)
            if (drawable != null) return drawable
        }
    }
    return a.getDrawable(index)
}

/**
 * A null drawable is ignored, and the visibility listener is set only on drawables that implement
 * VisibilityAwareDrawable.
 */
fun setCallbacks(drawable: Drawable?, callback: Drawable.Callback?, listener: VisibilityCallback?) {
    if (drawable != null) {
        drawable.callback = callback
        if (drawable is VisibilityAwareDrawable) {
            drawable.setVisibilityCallback(listener)
        }
    }
}

fun loadNativeLibrary(libraryName: String) {
    // Only the read of delegate happens inside the lock; loadLibrary runs after it is released, so
    // a slow load does not block other callers.
    val current = synchronized(loaderLock) {
        delegate ?: throw IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).")
    }
    current.loadLibrary(libraryName, 0)
}

/**
 * Formats only when params are given, so a message with a literal % and no params is logged
 * exactly as written.
 */
fun logWarning(group: String, message: String, vararg params: Any?) {
    val content = if (params.isNotEmpty()) String.format(message, *params) else message
    Log.w(group, content)
}

fun logError(group: String, message: String, vararg params: Any?) {
    val content = if (params.isNotEmpty()) String.format(message, *params) else message
    Log.e(group, content)
}

fun debugFormat(message: String, vararg params: Any?) {
    if (params.isNotEmpty()) {
        String.format(message, *params)
    }
}

/**
 * Replaces each %s in order with the next argument and appends any leftover arguments in brackets,
 * e.g. ("a=%s b=%s", 1, 2, 3) gives "a=1 b=2 [3]". With too few arguments the remaining %s stay
 * literal: ("x=%s y=%s", 1) gives "x=1 y=%s".
 */
fun formatPlaceholders(template: String, vararg args: Any?): String {
    // Sized for the template plus about 16 characters per argument.
    val result = StringBuilder(template.length + args.size * 16)
    var templateStart = 0
    var i = 0
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        result.append(template.substring(templateStart, placeholderStart))
        result.append(args[i])
        // Skips past the two characters of the %s just replaced.
        templateStart = placeholderStart + 2
        i++
    }
    result.append(template.substring(templateStart))
    if (i < args.size) {
        result.append(" [")
        result.append(args[i++])
        while (i < args.size) {
            result.append(", ")
            result.append(args[i++])
        }
        result.append(']')
    }
    return result.toString()
}

/**
 * resolveOrThrow throws when the attribute is not set in the view's theme, and the view's
 * canonical class name identifies the caller in that error.
 */
fun resolveViewAttr(view: View, attr: Int): Int {
    return MaterialAttributes.resolveOrThrow(view.context, attr, view.javaClass.canonicalName)
}

/**
 * Navigates to event.route through TheRouter rather than logging anything: the params are copied
 * into the navigator's extras before navigation starts.
 */
internal fun logAnalyticsEvent(event: NavigateEvent, context: Context) {
    val route = event.route
    // Read before the navigator is built; the value itself is not used
    val routeList = TheRouter.parserList
    val provider = Navigator(route)
    val bundle = provider.extras
    // Only Boolean, Float, Double, Int, Long and String values are copied; entries of any other
    // type are dropped.
    for (entry in event.params) {
        when (val value = entry.value) {
            is Boolean -> bundle.putBoolean(entry.key, value)
            is Float -> bundle.putFloat(entry.key, value)
            is Double -> bundle.putDouble(entry.key, value)
            is Int -> bundle.putInt(entry.key, value)
            is Long -> bundle.putLong(entry.key, value)
            is String -> bundle.putString(entry.key, value)
        }
    }
    provider.navigation(context)
}

/**
 * Returns null when the JSON does not parse or parses to null; otherwise it rebuilds the Food from
 * the snapshot's local identity and status fields.
 */
fun snapshotToFood(snapshot: PendingFoodSnapshot): Food? {
    val gson = Gson()
    val parsed = runCatching { gson.fromJson(snapshot.snapshotJson, Food::class.java) }.getOrNull()
    var food: Food? = null
    if (parsed != null) {
        // Formats createdAt epoch milliseconds in the formatter's default time zone; Locale.US
        // keeps the digits ASCII.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(snapshot.createdAt))
        // Resets server id and all failure and retry fields, so only the branch below decides the
        // final status.
        val base = parsed.copy(
            id = snapshot.clientUuid, serverId = 0L, recordTime = time, cacheImage = snapshot.imageLocalPath,
            isRecognizing = false, recogFailed = false, saveFailed = false, lastFailureMessage = "", pendingRetryKind = 0
        )
        val uploadState = snapshot.recogStatus
        // Recognition status is checked before save status, so a failed recognition wins over a
        // failed save.
        if (uploadState == FetchState.PENDING) {
            food = base.copy(recognized = false, isRecognizing = true)
        } else {
            val errorMessage = snapshot.lastError
            food = if (uploadState == FetchState.FAILED) {
                // On failed recognition, name and nutrients are cleared and pendingRetryKind 1 is
                // set; a null lastError becomes an empty string.
                base.copy(
                    foodName = "", kcal = 0, carbsG = 0.0, proteinG = 0.0, fatG = 0.0, fiberG = 0.0, sugarG = 0.0,
                    saltMg = 0.0, recognized = false, recogFailed = true, lastFailureMessage = errorMessage ?: "",
                    pendingRetryKind = 1
                )
            } else if (snapshot.saveStatus == FetchState.FAILED) {
                // Recognition succeeded but saving failed, so pendingRetryKind 2 is set.
                base.copy(recognized = true, saveFailed = true, lastFailureMessage = errorMessage ?: "", pendingRetryKind = 2)
            } else {
                base.copy(recognized = true)
            }
        }
    }
    return food
}

fun PendingFoodSnapshot.toFood(): Food? = snapshotToFood(this)

fun requireTrue(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException()
    }
}

/**
 * A null message still gives a message: toString on a null String? yields "null".
 */
fun requireNonNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message.toString())
    }
}

fun requireTrueWithMessage(message: String, value: Boolean) {
    if (!value) {
        throw IllegalArgumentException(message)
    }
}

fun requireState(condition: Boolean) {
    if (!condition) {
        throw IllegalStateException()
    }
}

/**
 * Checks a copy of count elements between two arrays. For example, firstOffset 2 with count 3
 * passes for firstLength 5 but fails for 4. Note the unusual parameter order.
 */
fun checkCopyBounds(firstOffset: Int, secondLength: Int, secondOffset: Int, count: Int, firstLength: Int) {
    requireTrue(count >= 0)
    requireTrue(firstOffset >= 0)
    requireTrue(secondOffset >= 0)
    requireTrue(firstOffset + count <= firstLength)
    requireTrue(secondOffset + count <= secondLength)
}

/**
 * Scales the colour's own alpha by alpha/255 and keeps its RGB. Example: 0x80FF0000 with alpha 128
 * gives a=128, b=129, c=128*129 ushr 8=64, so the result is 0x40FF0000. An alpha of 255 returns
 * the colour unchanged, and 0 clears its alpha.
 */
fun withAlpha(color: Int, alpha: Int): Int {
    val baseAlpha = alpha
    if (baseAlpha == 0xFF) return color
    if (baseAlpha == 0) return color and 0xFFFFFF
    val a = (color ushr 24)
    // Adding the top bit maps 255 to 256, so the ushr 8 below acts as a division by 256 that still
    // reaches full scale.
    val b = baseAlpha + (baseAlpha shr 7)
    val c = (a * b) ushr 8
    return (c shl 24) or (color and 0xFFFFFF)
}

/**
 * Scales the overlay's alpha by the fraction and then composites it over base. For example, alpha
 * 0.5 on an opaque overlay gives Math.round(127.5)=128.
 */
fun compositeWithAlpha(alpha: Float, base: Int, overlay: Int): Int {
    val a = Color.alpha(overlay)
    val alphaF = (Math.round(alpha * a)).toInt()
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(overlay, alphaF),
        base
    )
}

/**
 * Returns the distance from length up to index, floored at 0 and capped at max. For example,
 * (length 3, max 10, index 5) gives 2, and any index below length gives 0.
 */
fun clampLength(length: Int, max: Int, index: Int): Int {
    return kotlin.math.min(kotlin.math.max(0, index - length), max)
}

fun createCoroutine(
    receiver: Continuation<Unit>,
    completion: Continuation<Unit>,
    block: Function2<Any?, Any?, Any?>
): Continuation<Unit> {
    // Creates the coroutine without starting or intercepting it; the block runs only when the
    // returned continuation is resumed.
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Unit).createCoroutineUnintercepted(receiver, completion)
}

fun createBuilderCoroutine(block: Function2<Any?, Any?, Any?>): Iterator<Any?> {
    // The block runs lazily, advancing to each yield as hasNext or next is called on the iterator.
    @Suppress("UNCHECKED_CAST")
    return iterator(block as suspend SequenceScope<Any?>.() -> Unit)
}

@Throws(IOException::class)
fun skipFourBytes(stream: InputStream) {
    // Results are discarded, so reaching end of stream here does not throw.
    stream.read()
    stream.read()
    stream.read()
    stream.read()
}

/**
 * Maps primitive Java classes to their wrapper by primitive name, e.g. Int::class (primitive int)
 * becomes java.lang.Integer; non-primitive classes are returned as they are.
 */
fun toBoxedClass(kClass: KClass<*>): Class<*> {
    val javaClass = kClass.java
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    return when (javaClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "long" -> java.lang.Long::class.java
        "float" -> java.lang.Float::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> javaClass
    }
}

@Suppress("EXPOSED_PARAMETER_TYPE")
fun runSuspendCatching(
    outer: ScopeCoroutine<Any?>,
    inner: ScopeCoroutine<Any?>,
    block: Function2<Any?, Any?, Any?>
): Any? {
    // Exceptions from block are caught and passed on to outer.makeCompletingOnce wrapped, not
    // rethrown here.
    val result: Any? = try {
        // Runs the block with inner as its receiver and outer as its continuation.
        block.invoke(inner, outer)
    } catch (throwable: Throwable) {
        CompletedExceptionally(throwable, false)
    }
    val suspended = COROUTINE_SUSPENDED
    if (result !== suspended) {
        // A non-suspended result completes outer. COMPLETING_WAITING_CHILDREN means outer still
        // waits for children, so the caller sees a suspension; otherwise an exceptional final
        // state is thrown, and any other state is unboxed and returned.
        val continuation = outer.makeCompletingOnce(result)
        return if (continuation !== COMPLETING_WAITING_CHILDREN) {
            if (continuation is CompletedExceptionally) {
                throw continuation.cause
            }
            continuation.unboxState()
        } else {
            suspended
        }
    }
    return suspended
}

@Throws(IOException::class)
fun readVp8lDimensions(stream: InputStream): Pair<Int, Int>? {
    skipFourBytes(stream)
    // Returns null unless the byte after the four skipped ones equals the expected signature byte;
    // end of stream reads as -1, which masks to 255 and fails the check.
    if (stream.read() and 0xFF != 0x2F) return null
    // 14-bit width and height, each stored minus one
    val widthLow = stream.read().toByte().toInt() and 0xFF
    val mixed = stream.read().toByte().toInt()
    val heightMid = stream.read().toByte().toInt() and 0xFF
    val heightHigh = stream.read().toByte().toInt()
    // The low 6 bits of the mixed byte are the top bits of the width. Example: widthLow 99 with
    // mixed 0 gives 100.
    val width = (widthLow or ((mixed and 0x3F) shl 8)) + 1
    // The height takes the top 2 bits of the mixed byte, all of the next byte shifted by 2, and
    // the low 4 bits of the last byte shifted by 10. The masks keep the sign extension from toByte
    // out of the result.
    val height = (((heightHigh and 0x0F) shl 10) or (heightMid shl 2) or ((mixed and 0xC0) shr 6)) + 1
    return Pair(width, height)
}

/**
 * Returns the continuation as wrapped by its context's interceptor, or the receiver itself when
 * there is nothing to intercept.
 */
fun getInterceptedOrSelf(receiver: Continuation<Any?>): Continuation<Any?> {
    return receiver.intercepted()
}

/**
 * Example with 10 (28 leading zeros): FLOOR and DOWN give 3; CEILING and UP use 9 and give 4.
 * UNNECESSARY throws unless the value is a power of two, then falls through to the floor result at
 * the end.
 */
fun log2(intValue: Int, roundingMode: RoundingMode): Int {
    if (intValue <= 0) {
        throw IllegalArgumentException("x ($intValue) must be > 0")
    } else {
        when (roundingMode) {
            RoundingMode.UNNECESSARY -> if (!((intValue > 0) and ((intValue and (intValue - 1)) == 0))) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            RoundingMode.DOWN, RoundingMode.FLOOR -> return 31 - Integer.numberOfLeadingZeros(intValue)
            RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(intValue - 1)
            RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                val leadingZeros = Integer.numberOfLeadingZeros(intValue)
                // Compares against sqrt(2) scaled to the position of the leading bit
                val cmp = (-1257966797 ushr leadingZeros) - intValue
                // The unsigned shift of the difference by 31 is 1 only when it is negative, so the
                // floor result rises by one in that case.
                return 31 - leadingZeros + (cmp ushr 31)
            }
        }
    }
    return 31 - Integer.numberOfLeadingZeros(intValue)
}

@Throws(IOException::class)
fun readVp8Dimensions(stream: InputStream): Pair<Int, Int>? {
    stream.skip(7)
    // VP8 key frame start code
    val first = stream.read() and 0xFF
    val second = stream.read() and 0xFF
    val third = stream.read() and 0xFF
    if (first != 0x9D || second != 0x01 || third != 0x2A) return null
    // Reads a 16-bit little-endian value whole, e.g. bytes 0x80,0x02 give 640.
    val width = (stream.read().toByte().toInt() and 0xFF) or ((stream.read().toByte().toInt() shl 8) and 0xFF00)
    val height = (stream.read().toByte().toInt() and 0xFF) or ((stream.read().toByte().toInt() shl 8) and 0xFF00)
    return Pair(width, height)
}

@Throws(IOException::class)
fun readLittleEndian24(stream: InputStream): Int {
    val b0 = stream.read().toByte().toInt() and 0xFF
    val b1 = stream.read().toByte().toInt() and 0xFF
    val b2 = stream.read().toByte().toInt() and 0xFF
    return b0 or ((b1 shl 8) and 0xFF00) or ((b2 shl 16) and 0xFF0000)
}

fun getMimeType(image: EncodedImage): String {
    val formatName = image.imageFormat.name
    return when {
        // Every format name beginning with WEBP maps to one type; names not listed return the
        // literal "Unknown_Type".
        formatName.startsWith("WEBP") -> "image/webp"
        (formatName == "JPEG") or (formatName == "JPG") -> "image/jpeg"
        formatName == "GIF" -> "image/gif"
        formatName == "BMP" -> "image/bmp"
        formatName == "HEIF" -> "image/heif"
        else -> "Unknown_Type"
    }
}

fun divideWithRounding(numerator: Int, denominator: Int, roundingMode: RoundingMode): Int {
    if (denominator == 0) {
        throw ArithmeticException("/ by zero")
    } else {
        // Kotlin's / truncates toward zero, so -7/2 gives quotient -3 and remainder -1.
        val quotient = numerator / denominator
        val remainder = numerator - denominator * quotient
        if (remainder == 0) {
            return quotient
        } else {
            // Precedence is left to right: (numerator xor denominator) shr 31 is -1 when the signs
            // differ, and or 1 then gives -1 or 1. For -7/2 the sign is -1, so FLOOR and UP give
            // -4 and CEILING gives -3.
            val sign = (numerator xor denominator shr 31) or 1
            val shouldIncrement: Int
            when (roundingMode) {
                RoundingMode.UNNECESSARY -> {
                    if (remainder == 0) {
                        return quotient
                    }
                    throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                }
                RoundingMode.DOWN -> return quotient
                RoundingMode.UP -> {
                    val result = quotient + sign
                    return result
                }
                RoundingMode.FLOOR -> return if (sign >= 0) quotient else {
                    quotient + sign
                }
                RoundingMode.CEILING -> return if (sign <= 0) quotient else {
                    quotient + sign
                }
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = abs(remainder)
                    // Compares the remainder with its distance to the next multiple; 0 is an exact
                    // half. For 7/2: absRemainder 1, cmp 1-(2-1)=0, so HALF_UP gives 4, HALF_EVEN
                    // gives 4 because 3 is odd, and HALF_DOWN gives 3.
                    val cmp = absRemainder - (abs(denominator) - absRemainder)
                    shouldIncrement = if (cmp == 0) {
                        if (roundingMode == RoundingMode.HALF_UP || roundingMode == RoundingMode.HALF_EVEN && (quotient and 1) != 0) 1 else 0
                    } else if (cmp > 0) 1 else 0
                    if (shouldIncrement != 0) {
                        val result = quotient + sign
                        return result
                    } else {
                        return quotient
                    }
                }
                else -> throw AssertionError()
            }
        }
    }
}

val Annotation.kAnnotationClass: KClass<out Annotation>
    get() {
        // The cast to the Java annotation interface makes annotationType available; the result is
        // converted back to a KClass.
        val clazz = (this as java.lang.annotation.Annotation).annotationType()
        return clazz.kotlin
    }

@Composable
fun statusBarTopPaddingDp(): Float {
    val density = androidx.compose.ui.platform.LocalDensity.current
    val ctx = androidx.compose.ui.platform.LocalContext.current
    val resId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
    val heightDp = if (resId > 0) {
        with(density) {
            ctx.resources.getDimensionPixelSize(resId).toDp().value
        }
    } else 24f
    return heightDp + 44f + 14f
}
