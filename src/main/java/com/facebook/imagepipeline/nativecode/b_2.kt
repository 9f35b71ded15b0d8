/*
 * Static helpers gathered in one companion object: precondition checks that throw with formatted
 * index messages, set builders, recursive file walking and deleting, stream reading, DES string
 * decryption, 16-byte block doubling, an RxJava single-assignment disposable slot, and a coroutine
 * wrapper that turns a BaseResponse into a FetchResult. The index checks share badPositionIndex
 * and c_2.lenientFormat for their messages, and the set aliases w, p and r forward to newSetOf and
 * newHashSet. The only shared mutable state is the companion flags; sNativeLoaded is written only
 * under the lock of loadNativeLibrary. callApi's IO and generic error paths read an application
 * context held elsewhere, so that context must be set before such a failure occurs.
 */
package com.facebook.imagepipeline.nativecode

import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.SuccessResult

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.facebook.common.file.FileTreeVisitor
import com.facebook.soloader.nativeloader.NativeLoader
import com.ixrara.nosh.base.network.BaseResponse
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.Scopes

import app.tracker.TrackerProxy.INSTANCE as TrackerProxy

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.cancellation.CancellationException

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.experimental.or
import kotlin.experimental.xor

import retrofit2.HttpException

/**
 * Log tag used by readStreamToBytes; logError uses NETWORK_BOOST_TAG instead.
 */
private const val TAG = "ByteUtils"

abstract class b_2 {
    companion object {
        private const val NETWORK_BOOST_TAG: String = "NetworkBoostManager"

        /**
         * 加载native库
         * Loading flag
         */
        @JvmField
        var sNativeLoaded: Boolean = false

        @JvmField
        var debugEnabled: Boolean = false

        /** Set once the long-link core is initialised (checked before it starts). */
        @JvmField
        var e: Boolean = false

        @JvmField
        var logger: Any? = null

        @JvmField
        var appContext: Context? = null

        /**
         * Volatile so a write from one thread is seen by readers on other threads without taking a
         * lock.
         */
        @Volatile
        @JvmField
        var initialized = false

        /**
         * Wraps the given provider, which must not be null.
         *
         * @throws NullPointerException if provider is null
         */
        @JvmStatic
        fun toFlowable(provider: ScopeProvider?): Completable {
            if (provider == null) {
                throw NullPointerException("provider == null")
            }
            return Scopes.completableOf(provider)
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // The else branch assumes the caller already knows the index is out of range, so a
            // non-negative index is reported as greater than size.
            return when {
                index < 0 -> {
                    c_2.lenientFormat("%s (%s) must not be negative", desc, index)
                }
                size < 0 -> {
                    throw IllegalArgumentException("negative size: $size")
                }
                else -> {  // index > size
                    c_2.lenientFormat(
                        "%s (%s) must not be greater than size (%s)",
                        desc,
                        index,
                        size
                    )
                }
            }
        }

        @JvmStatic
        fun orEmpty(cached: Set<Any?>): Set<Any?> {
            return if (cached.size <= 0) {
                emptySet()
            } else return cached
        }

        @JvmStatic
        fun checkArgumentWithMessage(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Unlike checkPositionIndex, the index must be strictly below size: with size 3, index 3
         * passes checkPositionIndex but fails here.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    when {
                        index < 0 -> {
                            c_2.lenientFormat(
                                "%s (%s) must not be negative",
                                "index",
                                index
                            )
                        }
                        // Reached only when index is non-negative and size is negative, so the
                        // argument error replaces the index error.
                        size < 0 -> {
                            throw IllegalArgumentException("negative size: $size")
                        }
                        else -> {  // index >= size
                            c_2.lenientFormat(
                                "%s (%s) must be less than size (%s)",
                                "index",
                                index,
                                size
                            )
                        }
                    }
                )
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Positions allow index == size, one past the last element, which marks an insertion
            // point or end bound.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // The message names the first bound found bad: start=6, end=7, size=5 reports the
            // start index as greater than size, while start=2, end=1, size=5 passes both range
            // tests and reports that end (1) is less than start (2).
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionIndex(start, size, "start index")
                else if (end < 0 || end > size) badPositionIndex(end, size, "end index")
                else c_2.lenientFormat("end index (%s) must not be less than start index (%s)", end, start))
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean, message: String) {
            if (!condition) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            // Only 16-byte blocks are accepted; any other length throws before any work.
            if (block.size != 16)
                throw IllegalArgumentException("value must be a block.")

            val doubledValue = ByteArray(block.size)
            for (i in 0..15) {
                // 1. Shift each byte to the left by 1
                doubledValue[i] = (block[i].toInt() shl 1 and 0xfe).toByte()
                if (i < 15) {
                    // check for the byte MSB, if it is 1; then
                    // you have to set the LSB of the next bit to 1
                    // In other words, take the MSB of the next byte and shift it right by 7.
                    doubledValue[i] =
                        doubledValue[i] or (block[i + 1].toInt() shr 7 and 1).toByte()
                }
            }

            // Handle the xor of the carry only at the end of the last value
            // We xor with 135 which is the irreducible polynomial
            doubledValue[15] = doubledValue[15] xor (block[0].toInt() shr 7 and 0x87).toByte()
            return doubledValue
        }

        // 解密
        @JvmStatic
        fun decryptDes(value: String, key: String): String {
            // Empty or null value or key returns the empty string without touching the cipher.
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
                return ""
            }
            try {
                val bt: ByteArray = android.util.Base64.decode(value, android.util.Base64.DEFAULT)
                // The key bytes are the UTF-8 encoding of the key string, used as the DES key as
                // is.
                val securekey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "DES")
                val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, securekey)
                val bs = cipher.doFinal(bt)
                // Any exception from Base64 decoding, key setup or decryption falls through the
                // catch below, so every failure returns the empty string.
                return if (bs == null) "" else String(bs, Charset.forName("utf-8"))
            } catch (e: Exception) {
            }
            return ""
        }


        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // Children are deleted first because a directory can only be deleted once empty; a
            // child that fails to delete leaves the parent non-empty, so the parent's delete then
            // fails.
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    deleteRecursively(it)
                }
            }
            // The result reflects only this file; failures on children are not reported
            // separately.
            return file.delete()
        }

        /**
         * 加载native库
         */
        @JvmStatic
        @Synchronized
        fun loadNativeLibrary() {
            // The flag is set only after loadLibrary returns, so if loading throws it stays false
            // and the next call tries again.
            if (!sNativeLoaded) {
                NativeLoader.loadLibrary("native-imagetranscoder")
                sNativeLoaded = true
            }
        }

        @JvmStatic
        fun getLast(iterable: Iterable<*>): Any? {
            // Lists are read by index in constant time; other iterables are walked to the end.
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            // On an empty non-list iterable, this first next() throws NoSuchElementException,
            // matching the list branch.
            var i : Any? = iterator.next()
            while (iterator.hasNext()) {
                i = iterator.next()
            }
            return i
        }

        @JvmStatic
        fun newHashSet(vararg elements: Any?): HashSet<Any?> {
            // Duplicates collapse, so the set may hold fewer elements than were passed; null is
            // kept as an ordinary element.
            val result = HashSet<Any?>(elements.size)
            for (element in elements) {
                result.add(element)
            }
            return result
        }

        @JvmStatic
        fun isUnknownStatus(status: Int): Boolean {
            // True for any value outside 0 to 3, for example -1 or 4.
            return 0 != status && 1 != status && 2 != status && 3 != status
        }

        @JvmStatic
        fun newLinkedHashSet(vararg elements: Any?): Set<Any?> {
            // Unlike newHashSet, iteration follows the order of the arguments, with the first
            // occurrence of a duplicate keeping its place.
            val result = LinkedHashSet<Any?>(elements.size)
            for (element in elements) {
                result.add(element)
            }
            return result
        }

        /**
         * Combines two contexts; an empty right-hand context leaves the left one as is.
         */
        @JvmStatic
        fun plusContext(left: CoroutineContext, right: CoroutineContext): CoroutineContext {
            if (right === EmptyCoroutineContext) return left
            // Each element of right replaces an element of left that has the same key.
            return left + right
        }

        @JvmStatic
        fun reportMultipleSubscription(onNotify: Class<*>) {
            // Sent to the RxJava global error handler rather than thrown, so the caller continues
            // normally.
            RxJavaPlugins.onError(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) " +
                            onNotify.name + " multiple times. Please create a fresh instance of " +
                            onNotify.name + " and subscribe that to the target source instead."
                )
            )
        }

        /**
         * Process API response
         * @param errorLog error log
         * @param isCheck Whether a successful response may carry null data
         * @param block Block of code in which call the API
         * @return [FetchResult]
         */
        @JvmStatic
        suspend inline fun <T> callApi(
                errorLog: String = "",
                isCheck: Boolean,
                crossinline block: suspend () -> BaseResponse<T>,
        ): FetchResult<T> {
            try {
                val response = block()
                // With isCheck true, a successful response is returned even when its data is null,
                // through an unchecked cast; with isCheck false, null data on success becomes an
                // ErrorResult.
                val result = if (isCheck) {
                    // data may be null
                    if (response.success) {
                        @Suppress("UNCHECKED_CAST") SuccessResult(response.data as T)
                    } else {
                        val code = response.code
                        // A blank message from the server is replaced so that ErrorResult always
                        // carries some text.
                        val message = response.msg.ifEmpty {
                            "Server error"
                        }
                        ErrorResult(code, message)
                    }
                } else {
                    // data must not be null
                    if (response.success) {
                        val data = response.data
                        if (data != null) {
                            SuccessResult(data)
                        } else {
                            ErrorResult(response.code, "Missing data")
                        }
                    } else {
                        val code = response.code
                        val message = response.msg.ifEmpty {
                            "Server error"
                        }
                        ErrorResult(code, message)
                    }
                }
                // Only error outcomes are logged, using the caller's errorLog label along with the
                // code and message.
                if (result is ErrorResult) {
                    TrackerProxy.log(result.code, errorLog, result.message)
                }
                return result
            } catch (e: HttpException) {
                TrackerProxy.log(e.code(), errorLog, e.message())
                return ErrorResult(e.code(), e.message() ?: "HTTP error")
            } catch (e: IOException) {
                TrackerProxy.log(-1, errorLog, e.message)
                // If the context is not set, this throws IllegalArgumentException out of callApi
                // instead of returning an ErrorResult.
                val context = com.facebook.imageutils.c_2.appContext
                    ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
                return ErrorResult(-1, context.getString(2131886357))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                TrackerProxy.log(-1, errorLog, e.message)
                // The context is needed only when the exception has no message of its own.
                val message = e.message ?: run {
                    val context = com.facebook.imageutils.c_2.appContext
                        ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
                    context.getString(2131886179)
                }
                return ErrorResult(-1, message)
            }
        }


        /** [callApi] under the name its callers use; [isCheck] false means the data must not be null. */
        @JvmStatic
        suspend fun <T> u(
            errorLog: String = "",
            isCheck: Boolean = false,
            block: suspend () -> BaseResponse<T>,
        ): FetchResult<T> = callApi(errorLog, isCheck) { block() }

        /** [u] with isCheck left at its default; [mask] is the caller's default-argument mask. */
        @JvmStatic
        suspend fun <T> v(errorLog: String, block: suspend () -> BaseResponse<T>, mask: Int): FetchResult<T> =
            u(errorLog, block = block)

        /**
         * Forwards an existing array as varargs to newSetOf.
         */
        @JvmStatic
        fun <T> w(elements: Array<out T>): Set<T> = newSetOf(*elements)

        @JvmStatic
        fun <T> p(vararg elements: T): Set<T> = newSetOf(*elements)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> r(vararg elements: T): HashSet<T> = newHashSet(*elements) as HashSet<T>

        @JvmStatic
        fun s(left: CoroutineContext, right: CoroutineContext): CoroutineContext = plusContext(left, right)

        @JvmStatic
        fun <T> newSetOf(vararg elements: T): Set<T> {
            // Zero elements give the empty set, one gives an immutable singleton, and more give an
            // insertion-ordered LinkedHashSet, so only the last case can be modified.
            return when (elements.size) {
                0 -> emptySet()
                1 -> Collections.singleton(elements[0])
                else -> {
                    val result = LinkedHashSet<T>(elements.size)
                    for (element in elements) {
                        result.add(element)
                    }
                    result
                }
            }
        }

        @JvmStatic
        fun replaceDisposable(reference: AtomicReference<Any?>, next: Disposable?, onNotify: Class<*>): Boolean {
            // A null next throws NullPointerException before the slot is touched.
            ObjectHelper.requireNonNull(next, "next is null")
            while (true) {
                // Succeeds only while the slot is empty, so at most one disposable is ever
                // installed.
                if (reference.compareAndSet(null, next)) {
                    return true
                }
                // An occupied slot means next is disposed and false is returned; no error is
                // reported if the slot already holds the DISPOSED marker. If the slot was emptied
                // between the two reads, the loop retries the swap.
                if (reference.get() != null) {
                    next?.dispose()
                    if (reference.get() !== DisposableHelper.DISPOSED) {
                        reportMultipleSubscription(onNotify)
                    }
                    return false
                }
            }
        }

        @JvmStatic
        fun readStreamToBytes(inputStream: InputStream?): ByteArray {
            if (inputStream == null) {
                Log.e(TAG, "streamToBytes, input is null!")
                return ByteArray(1)
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Reads in 4096-byte chunks, writing only the n bytes each read returned.
            val buffer = ByteArray(1024 * 4)
            var n = 0
            try {
                while (-1 != inputStream.read(buffer).also { n = it }) {
                    byteArrayOutputStream.write(buffer, 0, n)
                }
            } catch (e: IOException) {
                // An IOException mid-read is logged and the bytes read up to that point are
                // returned. The stream is not closed here.
                Log.e(TAG, "streamToBytes failed", e)
            }
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * walk file list
         */
        @JvmStatic
        fun walkFiles(pathFile: File, callback: FileTreeVisitor) {
            // Pre- and post-visit run even when listFiles returns null, as it does for a plain
            // file or an unreadable directory.
            callback.preVisitDirectory(pathFile)
            val pathFiles = pathFile.listFiles()
            if (pathFiles != null) {
                val pathChildFileSize = pathFiles.size
                for (i in 0 until pathChildFileSize) {
                    val childFile = pathFiles[i]
                    // Depth-first: each subdirectory is fully walked, with its own pre- and
                    // post-visit, before the next sibling is visited.
                    if (childFile.isDirectory) {
                        walkFiles(childFile, callback)
                    } else {
                        callback.visitFile(childFile)
                    }
                }
            }
            callback.postVisitDirectory(pathFile)
        }

        @JvmStatic
        fun logError(tag: String, error: Exception) {
            // Tag and error are joined with no separator, so "load" with an IOException logs as
            // "loadjava.io.IOException" followed by the exception's message.
            Log.e(NETWORK_BOOST_TAG, "$tag$error")
        }
    }
}
