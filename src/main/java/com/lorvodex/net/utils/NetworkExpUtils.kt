/*
 * A process-wide flag that ConcurrentUtil reads once, when building its task pool.
 */
package com.lorvodex.net.utils

import java.util.concurrent.atomic.AtomicBoolean

object NetworkExpUtils {

    val netInitExp = AtomicBoolean(false)

}
