/*
 * Declares an abstract callback type whose subclasses must implement a set of visit hooks and six
 * request-lifecycle callbacks, while its companion object holds static helpers that never touch an
 * instance. The helpers form loose groups: trimming a bitmap to its non-transparent pixels,
 * loading an animation composition and then its images and fonts on the IO dispatcher, parsing
 * keyframe lists into tagged groups, locating the APK signing block, week-based date handling, and
 * image size checks against a resize target. readCentralDirectoryOffset produces the offset that
 * findApkSigningBlock expects, so the EOCD record is read first. getCachedComposition feeds
 * fetchComposition, and sha1Base64 backs flattenToList.
 */
package com.google.common.util.concurrent

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import animatable.KeyframeGroup
import animatable.ScalableKeyframeGroup
import animation.CompositionSpec
import animation.loadFonts
import animation.loadImages
import cache.CompositeSource
import cache.Source
import app.calendar.CalendarRangeRepository
import codegen.AnnotationInfo
import codegen.BootstrapHandle
import codegen.Operand
import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier.SignatureNotFoundException
import com.lorvodex.utils.ComposeHelpers
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog
import cutout.CropRect
import display.ScreenUtils
import app.media.pool.MultiTypeHolder
import futures.FutureUtils
import gradient.GradientStops
import home.HomeViewModel
import app.image.ImageProperties
import keyframes.KeyframeEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lazyvalue.PublishedStateHolder
import lazyvalue.StateHolder
import lazyvalue.SynchronizedStateHolder
import lazyvalue.UninitializedMarker
import lazyvalue.UnsafeStateHolder
import lists.GrowableList
import org.chromium.net.CronetException
import parsers.KeyframeValueFactory
import parsing.KeyframeListParser
import parsing.ValueParsers
import resize.ResizeTarget
import streams.InputSource
import strings.StringHelpers
import app.util.AppUtils2
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Subclasses must implement every abstract member below; the companion helpers call none of them,
 * so they work without an instance.
 */
abstract class v {

    abstract fun visitLabel(label: MultiTypeHolder)

    abstract fun visitSourceInfo(major: Int, minor: String, sdkInt: String, extra: String)

    /**
     * Implementations receive both arrays, the destination offset and a start and end index;
     * nothing in this class checks that range, so the bounds rules belong to each implementation.
     */
    abstract fun copyFrameState(
        source: Array<Any?>,
        destination: Array<Any?>,
        destinationOffset: Int,
        startIndex: Int,
        endIndex: Int
    )

    abstract fun visitIntPair(first: Int, second: Int)

    abstract fun visitSingleInt(value: Int)

    /**
     * This hook and visitTryRange, visitNamedEntry and visitTypeAnnotation are the only visit
     * hooks that hand a MultiTypeHolder back to the caller; the rest return nothing.
     */
    abstract fun visitAnnotation(onDisconnectCallback: Int, entriesPool: AnnotationInfo, itemCount: String, owner: Boolean): MultiTypeHolder

    abstract fun visitLocalPair(localeId: Int, value: Int)

    abstract fun visitBootstrapCall(name: String, arg1ignored: String, filterType: BootstrapHandle, vararg className: Any?)

    abstract fun visitTypeInsn(nameOrThemeResId: Int, stringResourceId: Operand)

    abstract fun visitTypeOperand(entity: Operand)

    abstract fun visitConstant(component: Any?)

    abstract fun visitVarInsn(deformationLevel: Int, slotIndex: Operand)

    abstract fun visitFieldInsn(type: String, name: String, value: String, paymentMode: Operand, clazz: Operand, handler: Int)

    abstract fun visitTryRange(responseType: Int, errorData: AnnotationInfo, tags: Array<Operand>, validators: Array<Operand>, byteBuffer: IntArray, visitErrorBlock: String, visitErrorBlock1: Boolean): MultiTypeHolder

    abstract fun visitSwitchTable(state: Operand, keys: IntArray, targets: Array<Operand>)

    abstract fun visitIincInsn(seed: Int, salt: Int)

    abstract fun visitLdcString(owner: String, name: String, prime: Int, secretKey: String, truncatedSecretKey: Boolean)

    abstract fun visitInvokeDynamic(pageSize: Int, pageGroupSize: String)

    abstract fun visitNamedEntry(index: Int, name: String, flag: Boolean): MultiTypeHolder

    abstract fun visitMultiANewArray(localList: Int, size: Int, first: Operand, vararg operand: Operand)

    abstract fun visitTypeAnnotation(versionToIndexMap: Int, infoCallback: AnnotationInfo, message: String, tr: Boolean): MultiTypeHolder

    abstract fun visitLocalVariable(startParam: Operand, endParam: Operand, index: Operand, name: String)

    abstract fun visitFieldDescriptor(index: Int, endParam: String)

    abstract fun visitJumpPair(aStart: Int, bStart: Int)

    /**
     * Each of the six request callbacks gets the request object and an info object; onFailed also
     * gets the CronetException, onReadCompleted a ByteBuffer, and onRedirectReceived the new
     * location string.
     */
    abstract fun onCanceled(request: org.chromium.net.t_2, info: org.chromium.net.u)

    abstract fun onFailed(it: org.chromium.net.t_2, info: org.chromium.net.u, inputSource: CronetException)

    abstract fun onReadCompleted(theResult: org.chromium.net.t_2, info: org.chromium.net.u, buffer: ByteBuffer)

    abstract fun onRedirectReceived(it: org.chromium.net.t_2, responseInfo: org.chromium.net.u, newLocationUrl: String)

    abstract fun onResponseStarted(it: org.chromium.net.t_2, info: org.chromium.net.u)

    abstract fun onSucceeded(it: org.chromium.net.t_2, info: org.chromium.net.u)

    companion object {

        // JvmField makes this and the two flags below plain static fields, so Java callers read
        // and write them directly with no getter or setter.
        @JvmField
        var appContext: Context? = null

        @JvmField
        var verboseEnabled: Boolean = false

        @JvmField
        var debugEnabled: Boolean = false

        // Returns src itself when it has zero size, has no pixel with alpha above 10, or when the
        // padded box already covers it; otherwise returns a new cropped bitmap. Example: a 100x50
        // bitmap whose opaque pixels span x 20..79 and y 10..39 gets a box from (19, 9) of size
        // 62x32.
        @JvmStatic
        fun cropBitmapToContent(src: Bitmap): Bitmap {
            val w = src.getWidth()
            val h = src.getHeight()
            if (w <= 0 || h <= 0) return src
            var left = w
            var top = h
            var right = -1
            var bottom = -1
            // One row buffer is reused for every scanline, so memory stays at w ints rather than
            // w*h.
            val row = IntArray(w)

            for (y in 0 until h) {
                src.getPixels(row, 0, w, 0, y, w, 1)
                for (x in 0 until w) {
                    // ushr(24) takes the top byte of the packed ARGB int as alpha 0..255; shr
                    // would sign-extend and give negative values for opaque pixels.
                    val alpha = row[x].ushr(24)
                    if (alpha <= 10) {
                        // nearly transparent pixels do not count as content
                    } else {
                        if (x < left) left = x
                        if (x > right) right = x
                        if (y < top) top = y
                        if (y > bottom) bottom = y
                    }
                }
            }

            // right and bottom stay at -1 when no pixel passed the alpha test, so this catches a
            // fully transparent bitmap.
            if (right < left || bottom < top) return src

            // Widens the box by one pixel on each side, clamped to the edges, which brings back
            // neighbouring pixels the alpha test dropped.
            left = (left - 1).coerceAtLeast(0)
            top = (top - 1).coerceAtLeast(0)
            right = minOf(right + 1, w - 1)
            bottom = minOf(bottom + 1, h - 1)

            // Width and height are inclusive spans, hence the +1 on each.
            val crop = CropRect(left, top, right - left + 1, bottom - top + 1)
            // Callers may get the same instance back when the box spans the whole bitmap, and must
            // not assume a new object.
            return if (crop.x == 0 && crop.y == 0 &&
                crop.width == src.getWidth() &&
                crop.height == src.getHeight()
            ) {
                src
            } else {
                Bitmap.createBitmap(src, crop.x, crop.y, crop.width, crop.height)
            }
        }

        // Suspends until the composition task reports a result, then loads images only when
        // value.d is non-empty and fonts only when value.f is non-empty, and returns the
        // composition after both loads finish.
        @JvmStatic
        suspend fun fetchComposition(
            context: Context,
            lottieCompositionSpec: CompositionSpec,
            imageAssetsFolder: String,
            fontAssetsFolder: String,
            lottieCacheKey: String?,
            cacheName: String
        ): com.airbnb.lottie.j {
            val composition = getCachedComposition(context, lottieCompositionSpec, cacheName)
            // The lambda passed to b resumes with the composition and the one passed to a resumes
            // with the throwable, so a failure surfaces as an exception thrown from this suspend
            // call.
            val value = suspendCancellableCoroutine<com.airbnb.lottie.j> { cont ->
                composition.b { cont.resume(it) }
                composition.a { cont.resumeWithException(it) }
            }
            if (value.d.isNotEmpty()) {
                // Each load runs in its own withContext(Dispatchers.IO) block, so images finish
                // before fonts start and the caller's dispatcher is restored afterwards.
                withContext(Dispatchers.IO) { loadImages(value, context, imageAssetsFolder) }
            }
            if (value.f.isNotEmpty()) {
                withContext(Dispatchers.IO) { loadFonts(value, context, fontAssetsFolder, lottieCacheKey) }
            }
            return value
        }

        // Compares count elements of a, starting at offset, with b using equals. A size mismatch
        // returns false before any index is read, and count 0 with an empty b returns true;
        // offset+count past the end of a throws ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun arraysSliceEquals(a: Array<Any?>, offset: Int, count: Int, b: List<Any>): Boolean {
            if (count != b.size) return false
            for (index in 0 until count) {
                if (a[offset + index] != b[index]) return false
            }
            return true
        }

        @JvmStatic
        fun arrayToString(
            a: Array<Any?>,
            offset: Int,
            count: Int,
            p4: GrowableList<*>
        ): String {
            // The capacity of three chars per element plus two brackets only presizes the buffer,
            // which grows as needed; count 0 yields "[]".
            val sb = StringBuilder(count * 3 + 2)
            sb.append("[")
            for (i in 0 until count) {
                if (i > 0) {
                    sb.append(", ")
                }
                val `object` = a[offset + i]
                // Identity, not equality, decides the placeholder, so p4 placed inside its own
                // contents prints as a label instead of formatting itself.
                if (`object` === p4) {
                    sb.append("(this Collection)")
                } else {
                    // A null element goes through Kotlin's Any?.toString and prints as null
                    // instead of throwing.
                    sb.append(`object`.toString())
                }
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        fun logFrescoError(msg: String?) {
            // A null message drops the entry entirely; otherwise the same tag and message go to
            // both logcat and the app log.
            if (msg == null) return
            Log.e("Faster_Fresco_Exception", msg)
            XHSLog.e(BusinessType.APP_LOG, "Faster_Fresco_Exception", msg)
        }

        @JvmStatic
        fun logFrescoException(msg: String?, t: Throwable?) {
            // Logs nothing unless both message and throwable are present; the stack trace is also
            // printed to stderr alongside the two logs.
            if (msg == null || t == null) return
            Log.e("Faster_Fresco_Exception", msg, t)
            t.printStackTrace()
            XHSLog.e(BusinessType.APP_LOG, "Faster_Fresco_Exception", msg, t)
        }

        // Parses an ISO local date and throws IllegalArgumentException through require for any day
        // other than Monday; a Monday passes through weekStartOf and is formatted back with the
        // same formatter. Unparseable text throws DateTimeParseException.
        @JvmStatic
        fun normalizeWeekStart(value: String): String {
            val date = LocalDate.parse(value, CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
            require(date.getDayOfWeek() == DayOfWeek.MONDAY) { "weekStart must be Monday: $value" }
            return ComposeHelpers.weekStartOf(date).format(CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
        }

        // Reads the 24-byte footer just before the central directory: bytes 0..7 hold the block
        // size and bytes 8..23 two longs that must match fixed values. The code adds 8 for the
        // leading size field, so the block starts at centralDirOffset-(size+8). Example: offset
        // 10000 and footer size 4088 give totalSize 4096 and start 5904.
        @JvmStatic
        @Throws(SignatureNotFoundException::class, IOException::class)
        fun findApkSigningBlock(apk: RandomAccessFile, centralDirOffset: Long): com.leon.channel.common.b_2 {
            // FIND APKSIGNINGBLOCK START OFFSET
            if (centralDirOffset < 32) {
                // Fewer than 32 bytes, the 24-byte footer plus the 8-byte leading size, cannot
                // hold a block before the central directory.
                throw SignatureNotFoundException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset"
                )
            }
            val footer = ByteBuffer.allocate(24)
            footer.order(ByteOrder.LITTLE_ENDIAN)
            // readFully throws EOFException rather than returning short data if the file ends
            // early.
            apk.seek(centralDirOffset - footer.capacity())
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity())

            // Both 8-byte halves must match exactly; any other value means no signing block
            // precedes the central directory.
            if (footer.getLong(8) != 2334950737559900225L ||
                footer.getLong(16) != 3617552046287187010L
            ) {
                throw SignatureNotFoundException(
                    "No APK Signing Block before ZIP Central Directory"
                )
            }
            val apkSigBlockInFileSize = footer.getLong(0)
            // Sizes below the footer length cannot contain it, and the upper bound keeps size+8 at
            // most Int.MAX_VALUE, so the toInt below and the buffer allocation stay in range.
            if (apkSigBlockInFileSize < footer.capacity() ||
                apkSigBlockInFileSize > 2147483639
            ) {
                throw SignatureNotFoundException(
                    "APK Signing Block size out of range: $apkSigBlockInFileSize"
                )
            }
            val totalSize = (apkSigBlockInFileSize + 8).toInt()
            val apkSigBlockOffset = centralDirOffset - totalSize
            // A size larger than the bytes before the central directory would give a negative seek
            // position.
            if (apkSigBlockOffset < 0) {
                throw SignatureNotFoundException(
                    "APK Signing Block offset out of range: $apkSigBlockOffset"
                )
            }

            // PARSE APKSIGNINGBLOCK
            val apkSigningBlock = ByteBuffer.allocate(totalSize)
            apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(apkSigBlockOffset)
            apk.readFully(apkSigningBlock.array(), apkSigningBlock.arrayOffset(), apkSigningBlock.capacity())
            // The leading size field must equal the footer's copy, otherwise the bytes read are
            // not one consistent block.
            val apkSigBlockInFileSize2 = apkSigningBlock.getLong(0)
            if (apkSigBlockInFileSize2 != apkSigBlockInFileSize) {
                throw SignatureNotFoundException(
                    "APK Signing Block sizes in header and footer do not match: " +
                        "$apkSigBlockInFileSize2 vs $apkSigBlockInFileSize"
                )
            }

            // The returned buffer holds the whole block, leading size and footer included,
            // together with its file offset.
            return com.leon.channel.common.b_2(apkSigningBlock, apkSigBlockOffset)
        }

        // previousOrSame keeps today when it is already Monday, so the result is the Monday of the
        // current week in the system default zone.
        @JvmStatic
        fun getCurrentWeekStart(): String {
            val today = LocalDate.now()
            return today
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .format(HomeViewModel.dateFormatter)
        }

        // Counts whole days from the parsed date to today and clamps the result to 0..6, so future
        // dates give 0 and anything a week or more back gives 6. Example: a date ten days ago
        // returns 6.
        @JvmStatic
        fun daysSinceDate(dateStr: String): Int {
            val date = LocalDate.parse(dateStr, HomeViewModel.dateFormatter)
            val today = LocalDate.now()
            return ChronoUnit.DAYS.between(date, today).toInt().coerceIn(0, 6)
        }

        // Both inputs must be ISO local dates or parsing throws; each is reformatted with the
        // display formatter and joined with " - ".
        @JvmStatic
        fun formatDateRange(startDate: String, endDate: String): String {
            val start = LocalDate.parse(startDate, CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
            val end = LocalDate.parse(endDate, CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
            val displayStart = start.format(CalendarRangeRepository.DISPLAY_DATE_FORMATTER)
            val displayEnd = end.format(CalendarRangeRepository.DISPLAY_DATE_FORMATTER)
            return StringHelpers.joinRange(displayStart, " - ", displayEnd)
        }

        // Reads the central directory size (offset 12) and start (offset 16) from the EOCD record
        // relative to the buffer position, as unsigned 32-bit values, and requires start+size to
        // land exactly on eocdOffset. Example: start 9000, size 1000 and eocdOffset 10000 pass;
        // any gap or overlap throws.
        @JvmStatic
        @Throws(SignatureNotFoundException::class)
        fun readCentralDirectoryOffset(
            eocd: ByteBuffer,
            eocdOffset: Long
        ): Long {
            // Absolute getInt honours the buffer's byte order, so a big-endian buffer would
            // misread the fields; the method refuses it with IllegalArgumentException.
            if (eocd.order() != ByteOrder.LITTLE_ENDIAN) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
            // Masking with 0xFFFFFFFFL turns a field of 2 GiB or more, read as a negative int,
            // into its unsigned value.
            val cdStartOffset = eocd.getInt(eocd.position() + 16).toLong() and 0xFFFFFFFFL
            if (cdStartOffset >= eocdOffset) {
                throw SignatureNotFoundException(
                    "ZIP Central Directory offset out of range: $cdStartOffset. " +
                        "ZIP End of Central Directory offset: $eocdOffset"
                )
            }
            if (eocd.order() != ByteOrder.LITTLE_ENDIAN) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
            val cdSizeBytes = eocd.getInt(eocd.position() + 12).toLong() and 0xFFFFFFFFL
            val cdEndOffset = cdStartOffset + cdSizeBytes
            if (cdEndOffset != eocdOffset) {
                throw SignatureNotFoundException(
                    "ZIP Central Directory is not immediately followed by End of Central Directory"
                )
            }
            return cdStartOffset
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getCompletedFuture(future: Future<*>): Any? {
            if (!future.isDone) {
                throw IllegalStateException(
                    com.facebook.imagepipeline.nativecode.c_2.lenientFormat("Future was expected to be done: %s", future)
                )
            }
            return FutureUtils.getUninterruptibly(future)
        }

        @JvmStatic
        fun flattenToList(source: Source): ArrayList<String> {
            return try {
                when (source) {
                    is CompositeSource -> {
                        val sources = source.items
                        val output = ArrayList<String>(sources.size)
                        for (i in 0 until sources.size) {
                            output.add(sha1Base64(sources[i] as Source))
                        }
                        output
                    }
                    else -> {
                        val output = ArrayList<String>(1)
                        output.add(sha1Base64(source))
                        output
                    }
                }
            } catch (ex: UnsupportedEncodingException) {
                throw RuntimeException(ex)
            }
        }

        @JvmStatic
        fun isLargeEnough(width: Int, height: Int, resizeOptions: ResizeTarget?): Boolean {
            if (resizeOptions == null) {
                return (width * 1.3333334f).toInt() >= 2048 &&
                    (height * 1.3333334f).toInt() >= 2048
            }
            return (width * 1.3333334f).toInt() >= resizeOptions.width &&
                (height * 1.3333334f).toInt() >= resizeOptions.height
        }

        @JvmStatic
        fun isRotatedLargeEnough(
            imageProperties: ImageProperties?,
            resizeOptions: ResizeTarget?
        ): Boolean {
            if (imageProperties == null) return false
            imageProperties.parseMetadataIfNeeded()
            val imageOrientation = imageProperties.rotation
            return if (imageOrientation == 90 || imageOrientation == 270) {
                imageProperties.parseMetadataIfNeeded()
                val height = imageProperties.height
                imageProperties.parseMetadataIfNeeded()
                isLargeEnough(height, imageProperties.width, resizeOptions)
            } else {
                imageProperties.parseMetadataIfNeeded()
                val width = imageProperties.width
                imageProperties.parseMetadataIfNeeded()
                isLargeEnough(width, imageProperties.height, resizeOptions)
            }
        }

        @JvmStatic
        fun createAnimatable(mode: Int, repeatMode: Function0): StateHolder {
        val index = com.airbnb.lottie.StoredEnum.ordinal(mode)
        if (index == 0) {
        val animatable = SynchronizedStateHolder(repeatMode)
        return animatable
        } else if (index == 1) {
        val animatable = PublishedStateHolder()
        animatable.initializer = repeatMode as kotlin.jvm.internal.l_2
        animatable.value = UninitializedMarker.INSTANCE
        return animatable
        } else if (index == 2) {
        val animatable = UnsafeStateHolder()
        animatable.initializer = repeatMode as kotlin.jvm.internal.l_2
        animatable.value = UninitializedMarker.INSTANCE
        return animatable
        }
        throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun createDefaultAnimatable(repeatMode: Function0): SynchronizedStateHolder {
        return SynchronizedStateHolder(repeatMode)
        }

        @JvmStatic
        fun getCachedComposition(
            context: Context,
            lottieCompositionSpec: CompositionSpec?,
            cacheName: String
        ): com.airbnb.lottie.F_2 {
            if (lottieCompositionSpec == null) {
                throw NoWhenBranchMatchedException()
            }
            if (cacheName == "__LottieInternalDefaultCacheKey__") {
                val name = com.airbnb.lottie.o.k(context, 2131820544)
                return com.airbnb.lottie.o.e(context, 2131820544, name)
            }
            return com.airbnb.lottie.o.e(context, 2131820544, cacheName)
        }

        @JvmStatic
        fun parseFloatKeyframes(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.j
        ): KeyframeGroup {
            val keyframeList = KeyframeListParser.parse(reader, composition, 1.0f, ValueParsers.floatParser, false)
            return KeyframeGroup(keyframeList, 0)
        }

        @JvmStatic
        fun parseScaleKeyframes(
            reader: com.airbnb.lottie.parser.moshi.a_2,
            composition: com.airbnb.lottie.j,
            filterMipmap: Boolean
        ): ScalableKeyframeGroup {
            val scale = if (filterMipmap) ScreenUtils.scaleFactor() else 1.0f
            val keyframes = KeyframeListParser.parse(reader, composition, scale, ValueParsers.scaleParser, false)
            return ScalableKeyframeGroup(keyframes, 1)
        }

        @JvmStatic
        fun parseMultiDimensionalKeyframes(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.j,
            dimensions: Int
        ): KeyframeGroup {
            val factory = KeyframeValueFactory(4)
            factory.count = dimensions
            val keyframeList = KeyframeListParser.parse(reader, composition, 1.0f, factory, false)
            for (i in 0 until keyframeList.size) {
                var keyframe = keyframeList[i] as KeyframeEntry
                val start = keyframe.startValue as GradientStops?
                val end = keyframe.endValue as GradientStops?
                if (start != null && end != null) {
                    val startPositions = start.positions
                    val endPositions = end.positions
                    if (startPositions.size != endPositions.size) {
                        // merge both position lists into one sorted list without duplicates
                        val size = startPositions.size + endPositions.size
                        // Example: start positions [0, 0.5, 1] and end [0, 1] concatenate to [0,
                        // 0.5, 1, 0, 1], sort to [0, 0, 0.5, 1, 1] and compact to [0, 0.5, 1].
                        val times = FloatArray(size)
                        System.arraycopy(startPositions, 0, times, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, times, startPositions.size, endPositions.size)
                        times.sort()
                        // NaN equals no float, so the first element is always kept. Compaction
                        // writes into the front of times in place, which works because count never
                        // passes j.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until size) {
                            val time = times[j]
                            if (time != last) {
                                times[count] = time
                                count++
                                last = times[j]
                            }
                        }
                        // Only the first count slots are valid after compaction; the tail still
                        // holds leftover sorted values.
                        val mergedTimes = times.copyOfRange(0, count)
                        val startValues = start.withPositions(mergedTimes)
                        val endValues = end.withPositions(mergedTimes)
                        keyframe = KeyframeEntry(startValues, endValues)
                    }
                }
                // Every index is written back, so unchanged entries are stored again and merged
                // ones replace their originals.
                keyframeList[i] = keyframe
            }
            return KeyframeGroup(keyframeList, 1)
        }

        @JvmStatic
        fun parseVectorKeyframes(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.j
        ): KeyframeGroup {
            val keyframeList = KeyframeListParser.parse(reader, composition, 1.0f, ValueParsers.vectorParser, false)
            return KeyframeGroup(keyframeList, 2)
        }

        @JvmStatic
        fun parseSplitVectorKeyframes(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.j
        ): KeyframeGroup {
            val keyframeList = KeyframeListParser.parse(reader, composition, ScreenUtils.scaleFactor(), ValueParsers.splitVectorParser, true)
            return KeyframeGroup(keyframeList, 3)
        }

        @JvmStatic
        fun clearArrayRange(size: Int, toIndex: Int, elementData: Array<Any?>) {
            for (i in size until toIndex) {
                elementData[i] = null
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun sha1Base64(source: Source): String {
            val bytes = source.text().toByteArray(Charsets.UTF_8)
            try {
                val md = MessageDigest.getInstance("SHA-1")
                md.update(bytes, 0, bytes.size)
                return Base64.encodeToString(md.digest(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            } catch (ex: NoSuchAlgorithmException) {
                throw RuntimeException(ex)
            }
        }

        @JvmStatic
        fun skipFully(stream: InputSource, remaining: Long) {
            var remaining = remaining
            AppUtils2.requireTrue(remaining >= 0)
            while (remaining > 0) {
                var skipped = stream.skip(remaining)
                if (skipped <= 0) {
                    if (stream.read() == -1) {
                        return
                    }
                    skipped = 1
                }
                remaining -= skipped
            }
        }

    }
}
