package com.ixrara.nosh.base.data.pending

import android.content.Context
import java.io.File

/** Photos of pending food records: one `<uid>.png` each under [pendingDir], kept until the record is saved. */
class PendingFoodImageStore(context: Context) {
    val pendingDir: File = File(context.filesDir, "pending_food")

    /** Writes [bytes] as `<key>.png` and returns the file's absolute path. */
    fun save(key: String, bytes: ByteArray): String {
        require(isSafeFileName(key)) { "unsafe pending image name: $key" }
        pendingDir.mkdirs()
        val file = File(pendingDir, "$key.png")
        file.writeBytes(bytes)
        return file.absolutePath
    }

    companion object {
        /** True for a plain file name (letters, digits, '-', '_'), so it can't leave [pendingDir]. */
        @JvmStatic
        fun isSafeFileName(name: String): Boolean = name.isNotEmpty() && name.all { it.isLetterOrDigit() || it == '-' || it == '_' }
    }
}
