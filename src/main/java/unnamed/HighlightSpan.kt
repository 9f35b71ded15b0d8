/*
 * Trims one disk cache directory described by a DiskCacheEntry. trim() is throttled by a
 * last-clean timestamp kept in a preference store under a per-directory key, then runs three
 * passes in order: a file-count limit, a maximum-age limit and a size limit through trimToSize.
 * Both trim() and trimToSize skip files younger than minCacheDay, and each loop stops at the first
 * file that is too young rather than skipping it, so every later file in the listed order is kept.
 * trimToSize uses the isTrimming flag so that overlapping calls return 0.
 */
package unnamed

import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.log.XHSLog
import com.xingyin.disk_manager.XhsDiskManager
import com.xingyin.diskcache.DiskCacheEntry
import diskcache.DiskCacheReporter
import diskfile.DialogState
import lrucache.CacheTrimmer
import lrucache.ImageInfo
import java.io.File
import java.util.Date

class HighlightSpan(entry: DiskCacheEntry) : CacheTrimmer(entry) {

    /**
     * Set and checked under the object's lock in trimToSize and cleared in its finally block;
     * volatile so the clearing write is seen by other threads.
     */
    @Volatile
    @JvmField
    var isTrimming: Boolean = false

    override fun trim() {
        val cacheEntry = entry
        val DEBUG = XYUtilsCenter.isDebug
        // An invalid entry throws in debug builds but is silently ignored in release builds.
        if (!cacheEntry.isValid) {
            if (DEBUG) {
                throw IllegalArgumentException("diskCacheEntry不是合法配置")
            }
            return
        }
        val start = System.currentTimeMillis()

        if (DEBUG) {
            DialogState.logSize(DialogState.sizeOf(cacheEntry.cacheDirPath))
            DialogState.logFiles(cacheEntry.cacheDirPath)
        }

        // Offset added to the current time, in whole days
        val timeOffsetInMs = 0 * 86400000L
        val currentTimeInMs = System.currentTimeMillis() + timeOffsetInMs
        val lastCleanTimeInMs = XhsDiskManager.xhsDiskSp.getLong(this.lastCleanTimeKey, 0L)
        // Throttle: if the last recorded clean is more recent than minCleanIntervalInMs, nothing
        // is trimmed. With no stored value the default of 0 makes the gap huge, so the first call
        // always proceeds.
        if (currentTimeInMs - lastCleanTimeInMs < ImageInfo.minCleanIntervalInMs) {
            if (DEBUG) {
                DialogState.dateFormat.format(Date(lastCleanTimeInMs))
            }
            return
        }

        // Trim by file count, stopping at files younger than minCacheDay
        var minCacheFreedSize = 0L
        if (cacheEntry.maxCacheNum > 0) {
            var fileCount = File(cacheEntry.cacheDirPath).listFiles()?.size ?: 0
            // Example: with maxCacheNum 500 and 520 entries, files are deleted in listed order
            // until the count reaches 500; a failed deletion does not lower the count, so the loop
            // moves on to the next file.
            if (fileCount > cacheEntry.maxCacheNum) {
                val now = System.currentTimeMillis() + timeOffsetInMs
                for (file in DialogState.listCacheFiles(cacheEntry.cacheDirPath)) {
                    if (fileCount <= cacheEntry.maxCacheNum) {
                        break
                    }
                    // With minCacheDay 3, any file modified less than 259200000 ms ago ends the
                    // pass.
                    if (cacheEntry.minCacheDay > 0 &&
                        now - file.lastModified() < cacheEntry.minCacheDay * 86400000L
                    ) {
                        break
                    }
                    val fileSize = DialogState.fileSize(file)
                    if (deleteFile(file)) {
                        fileCount--
                        minCacheFreedSize += fileSize
                    }
                }
            }
        }

        // Trim files older than maxCacheDay
        var maxCacheFreedSize = 0L
        // The age pass runs only when maxCacheDay exceeds minCacheDay, so it never targets files
        // that the minimum-age rule protects.
        if (cacheEntry.maxCacheDay > 0 && cacheEntry.maxCacheDay > cacheEntry.minCacheDay) {
            val now = System.currentTimeMillis() + timeOffsetInMs
            for (file in DialogState.listCacheFiles(cacheEntry.cacheDirPath)) {
                if (now - file.lastModified() < cacheEntry.maxCacheDay * 86400000L) {
                    break
                }
                val fileSize = DialogState.fileSize(file)
                if (deleteFile(file)) {
                    maxCacheFreedSize += fileSize
                }
            }
        }

        val mCacheFreedSize = minCacheFreedSize + maxCacheFreedSize
        // The size pass runs last, on what the count and age passes left; it yields 0 if another
        // trimToSize call already holds the flag.
        val sizeTrimmed = if (cacheEntry.maxCacheSizeInM > 0) trimToSize(cacheEntry.maxCacheSizeInM) else 0L
        val totalCacheFreedSize = mCacheFreedSize + sizeTrimmed
        val currentTimeInMs1 = System.currentTimeMillis()
        val lastTrimmedTimeInMs = DiskCacheReporter.config.minCleanedSizeInMBForApmReport
        // Stores the time taken before the passes as the new last-clean time, committed
        // synchronously, which starts the next throttle interval.
        val minCacheFreedSizeInMBForApmReport = XhsDiskManager.xhsDiskSp.edit().putLong(this.lastCleanTimeKey, currentTimeInMs).commit()

        if (DEBUG) {
            DialogState.logSize(totalCacheFreedSize)
            DialogState.logSize(DialogState.sizeOf(cacheEntry.cacheDirPath))
            DialogState.logFiles(cacheEntry.cacheDirPath)
            Thread.currentThread().name
        }
    }

    @JvmField
    val lastCleanTimeKey: String = "key_last_clean_time_recursive_for_" + entry.cacheDirPath

    override fun trimToSize(maxSizeInM: Int): Long {
        val DEBUG = XYUtilsCenter.isDebug
        if (!this.entry.isCacheFolderPathValid) {
            return 0L
        }
        // The check and set happen in one locked block so only one caller can proceed; the flag is
        // cleared in finally, even on early return or exception.
        synchronized(this) {
            if (this.isTrimming || maxSizeInM <= 0) {
                return 0L
            }
            this.isTrimming = true
        }
        var result = 0L
        try {
            val size = DialogState.sizeOf(this.entry.cacheDirPath)
            if (DEBUG) {
                DialogState.logSize(size)
            }
            // Example: 100 MB is 104857600 bytes; a directory below that is left untouched.
            val maxSizeInBytes = maxSizeInM * 1024L * 1024L
            if (size < maxSizeInBytes) {
                if (DEBUG) {
                    DialogState.logSize(size)
                }
                return 0L
            }

            val currentTimeInMs = System.currentTimeMillis()
            // Trimming goes below the limit to leave headroom: with a trimRatio of 0.2 and a 100
            // MB limit, deletion stops once the tracked size is at or below 83886080 bytes.
            val expectedTrimmedSize = maxSizeInBytes * (1.0f - ImageInfo.trimRatio)
            var currentSize = size
            for (file in DialogState.listCacheFiles(this.entry.cacheDirPath)) {
                // Files younger than minCacheDay are kept
                if (this.entry.minCacheDay > 0 &&
                    currentTimeInMs - file.lastModified() < this.entry.minCacheDay * 86400000L
                ) {
                    if (DEBUG) {
                        DialogState.logSize(currentSize)
                        DialogState.logSize(DialogState.sizeOf(this.entry.cacheDirPath))
                    }
                    return result
                }
                val fileSize = DialogState.fileSize(file)
                // Files that cannot be deleted are skipped and do not count toward the freed size.
                if (!deleteFile(file)) {
                    continue
                }
                if (DEBUG) {
                    DialogState.logSize(fileSize)
                }
                result += fileSize
                currentSize -= fileSize
                if (currentSize <= expectedTrimmedSize) {
                    if (DEBUG) {
                        DialogState.logSize(currentSize)
                        DialogState.logSize(DialogState.sizeOf(this.entry.cacheDirPath))
                    }
                    return result
                }
            }
            if (DEBUG) {
                DialogState.logSize(currentSize)
                DialogState.logSize(DialogState.sizeOf(this.entry.cacheDirPath))
            }
            return result
        } catch (e: Throwable) {
            val position = this.entry.cacheDirPath
            DiskCacheReporter.config
            DiskCacheReporter.reportException(2, position, e)
            if (DEBUG) {
                throw e
            } else {
                XHSLog.e("RecursiveFileLruCache", "trimToSize", e)
            }
            return result
        } finally {
            this.isTrimming = false
        }
    }

    /**
     * Returns false for any file whose absolute path matches the non-deletable wildcard; with a
     * null or empty wildcard every file is deletable.
     */
    override fun isDeletable(file: File): Boolean {
        val cacheEntry = this.entry
        val nondeletableFileWildcard = cacheEntry.nondeletableFileWildcard
        if (nondeletableFileWildcard != null && !nondeletableFileWildcard.isEmpty()) {
            if (DialogState.matchesWildcard(file.absolutePath, cacheEntry.nondeletableFileWildcard)) {
                return false
            }
        }
        return true
    }
}
