/*
 * Describes one image load by source URI, target size, scale mode, bitmap config and cache
 * options, and derives from these a disk cache path once, at construction. isCachedOnDisk and
 * isSupportedImageUri tell callers whether that file can be read and whether the source qualifies
 * for caching. realUri and rotationAngle start as the origin URI and 0, may be reassigned later,
 * and take no part in equality.
 */
package app.style

import android.graphics.Bitmap
import android.net.Uri
import app.imageutils.CacheConfig
import com.airbnb.lottie.StoredEnum
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

// scaleType is one of 1..5; toString() gives the names.
class ImageRequest(var originUri: Uri, val requiredWidth: Int, val requiredHeight: Int, val scaleType: Int, val bitmapConfig: Bitmap.Config, val cacheOptions: TextStyle2?) {
    /**
     * Defaults to scale type 2 (CENTER_CROP) and ARGB_8888.
     */
    constructor(uri: Uri, requiredWidth: Int, requiredHeight: Int, cacheOptions: TextStyle2?) : this(uri, requiredWidth, requiredHeight, 2, Bitmap.Config.ARGB_8888, cacheOptions)

    val cachePath: String
    var realUri: Uri = originUri
    var rotationAngle: Int = 0

    /**
     * Runs once, so cachePath keeps reflecting the originUri given at construction even if
     * originUri is reassigned.
     */
    init {
        var originStr = originUri.toString()
        if (originStr.startsWith("file://")) {
            originStr = originStr.substring(7)
        }
        // An empty source gives an empty path. A source already inside the cache directory is its
        // own path. Otherwise the name joins the MD5 of the stripped URI, width, height, scale
        // ordinal, config ordinal and a flag that is true only when cacheOptions is default and
        // visible, e.g. MD5_200_100_s_c_false.webp.
        cachePath = if (originStr.isEmpty()) "" else if (originStr.contains(CacheConfig.cacheDirName)) originStr else {
            val cacheDir = CacheConfig.cacheDir.value
            val key =
                "${getMD5(originStr)}_${requiredWidth}_${requiredHeight}_${StoredEnum.ordinal(scaleType)}_${bitmapConfig.ordinal}_${cacheOptions?.isDefault == true && cacheOptions.visible}.webp"
            "$cacheDir/$key"
        }
    }

    // Upper-case hex MD5 of the given string.
    private fun getMD5(str: String): String {
        val messageDigest = try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(str.toByteArray())
            digest.digest()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }
        if (messageDigest.isEmpty()) {
            return ""
        }
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        val chars = CharArray(messageDigest.size * 2)
        var i = 0
        // The mask undoes sign extension, so byte -1 becomes 'F','F' instead of indexing at -1.
        for (b in messageDigest) {
            chars[i++] = hexDigits[(b.toInt() shr 4) and 0xf]
            chars[i++] = hexDigits[b.toInt() and 0xf]
        }
        return String(chars)
    }

    /**
     * A zero-length leftover file counts as not cached.
     */
    fun isCachedOnDisk(): Boolean = File(cachePath).exists() && File(cachePath).length() > 0

    fun isSupportedImageUri(): Boolean {
        val scheme = originUri.scheme
        // Only file URIs, or http/https URIs whose cacheOptions has underline set, get past this
        // check. Non-default options and sources already in the cache are rejected next.
        if (scheme != null && (scheme == "file" || (scheme.startsWith("http") && cacheOptions?.underline == true))) {
            if (cacheOptions?.isDefault == false) {
                return false
            }
            val originStr = originUri.toString()
            if (originStr.contains(CacheConfig.cacheDirName)) {
                return false
            }
            val urlStr = originUri.toString()
            val extEnd = when {
                urlStr.startsWith("http") -> {
                    val pLast = urlStr.lastIndexOf('/')
                    val qLast = urlStr.lastIndexOf('.')
                    if (qLast > pLast) qLast else pLast
                }
                urlStr.startsWith("file") -> urlStr.lastIndexOf('.')
                else -> -1
            }
            // A separator at index 0 or at the final character leaves the extension empty.
            val ext = if (extEnd > 0 && extEnd < urlStr.length - 1) urlStr.substring(extEnd + 1).lowercase(Locale.getDefault()) else ""
            return ext.contains('/') || CacheConfig.supportedExtensions.value.contains(ext)
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ImageRequest::class.java) return false
        other as ImageRequest
        if (this.originUri != other.originUri) return false
        if (this.requiredWidth != other.requiredWidth) return false
        if (this.requiredHeight != other.requiredHeight) return false
        if (this.bitmapConfig != other.bitmapConfig) return false
        if (this.scaleType != other.scaleType) return false
        if (this.cacheOptions != other.cacheOptions) return false
        return true
    }

    /**
     * Hashes the same fields equals compares, with scaleType mapped through StoredEnum.ordinal, so
     * equal requests hash alike.
     */
    override fun hashCode(): Int = (((((((originUri.hashCode() * 31) + requiredWidth) * 31) + requiredHeight) * 31) + bitmapConfig.hashCode()) * 31 + StoredEnum.ordinal(scaleType)) * 31 + (cacheOptions?.hashCode() ?: 0)

    override fun toString(): String {
        val scaleTypeName = when (scaleType) {
            1 -> "FORCE_REGION_DECODE"
            2 -> "CENTER_CROP"
            3 -> "FIT_X_FIRST"
            4 -> "FIT_Y_FIRST"
            5 -> "MAX_SCALE"
            else -> throw NullPointerException()
        }
        return "[ originUri:" + originUri.toString() + ", realUri: " + realUri.toString() + ", requiredWidth: " + requiredWidth + ", requiredHeight: " + requiredHeight + ", scaleType: " + scaleTypeName + ", bitmapConfig: " + bitmapConfig.toString() + ", rotationAngle: " + rotationAngle + " ]"
    }
}
