/*
 * Pads text lines and derives thread pool sizes from the core count. The public size methods read
 * AsyncConst.CPU_COUNT and pass it to internal overloads that hold the arithmetic.
 */
package com.lorvodex.utils.async.run

import com.lorvodex.utils.async.conts.AsyncConst

internal object LightHelper {
    // Pads with fewer tabs the longer pre is, so that suf lines up.
    @JvmStatic
    fun assembleInfo(pre: String, suf: String): String {
        val preBytes = pre.toByteArray(Charsets.UTF_8).size

        // Counts bytes, not characters: a 10-byte prefix gives 1 and three tabs, and 32 or more
        // bytes gives none.
        val number = preBytes / 8

        return when (number) {
            0 -> "$pre\t\t\t\t$suf\n"
            1 -> "$pre\t\t\t$suf\n"
            2 -> "$pre\t\t$suf\n"
            3 -> "$pre\t$suf\n"
            else -> "$pre$suf\n"
        }
    }


    @JvmStatic
    fun computeCorePoolSize(expectPool: Int = 64): Int {
        return computeCorePoolSize(AsyncConst.CPU_COUNT, expectPool)
    }

    @JvmStatic
    internal fun computeCorePoolSize(cpuCount: Int, expectPool: Int = 64): Int {
        // For example, 2 cores give 3, 8 cores give 9, and 100 cores give 64; an expectPool under
        // 3 still yields 3.
        return Math.max(3, Math.min(cpuCount + 1, expectPool))
    }

    @JvmStatic
    fun computeMaximumPoolSize(): Int {
        return computeMaximumPoolSize(AsyncConst.CPU_COUNT)
    }

    @JvmStatic
    internal fun computeMaximumPoolSize(cpuCount: Int): Int {
        return cpuCount * 2 + 1
    }
}
