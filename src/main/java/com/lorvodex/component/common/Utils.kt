/*
 * Holds the host and group name constants and small string helpers.
 */
package com.lorvodex.component.common

import java.util.Locale

object Utils {

    const val HOST_NAME = "host"

    const val DEFAULT_GROUP = "default"

    const val BOOT_GROUP = "boot"

    @JvmStatic
    fun String.capitalize() = substring(0, 1).uppercase(Locale.getDefault()) + substring(1)

    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }
}
