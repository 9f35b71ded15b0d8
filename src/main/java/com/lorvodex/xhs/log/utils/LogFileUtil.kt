package com.lorvodex.xhs.log.utils

import java.io.File

/** File helpers of the log writer. */
object LogFileUtil {
    /** Deletes [file], or a directory with everything in it. */
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }
}
