/*
 * Holds fixed integer settings and a core count that is worked out once, on the first read of
 * CPU_COUNT. The count comes from the entries of the Linux sysfs cpu directory.
 */
package com.lorvodex.utils.async.conts

import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

object AsyncConst {
    const val KEEP_ALIVE_SECONDS: Int = 45

    const val GROUP_UNIT: Int = 30

    const val BUCKET_UNIT: Int = 10


    @JvmStatic
    val CPU_COUNT: Int by lazy { getCoreCount() }

    internal class CPUFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            // Matches the whole name, so cpu3 or cpu12 counts but cpufreq and cpuidle do not.
            return Pattern.matches("cpu[0-9]+", pathname.name)
        }
    }

    // Counts the cpuN entries, falling back to the processors the runtime reports.
    @JvmStatic
    private fun getCoreCount(): Int {
        try {
            val files = File("/sys/devices/system/cpu").listFiles(CPUFilter())
            return files?.size ?: Math.max(1, Runtime.getRuntime().availableProcessors())
        } catch (e: Exception) {
            return Math.max(1, Runtime.getRuntime().availableProcessors())
        }
    }
}
