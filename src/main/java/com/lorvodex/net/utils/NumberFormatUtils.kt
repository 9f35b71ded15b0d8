/*
 * Rounds to one decimal place, so 1.26 becomes 12.6, then 13, then 1.3. NaN and infinities return
 * 0.0, since roundToInt throws on NaN.
 */
package com.lorvodex.net.utils

import kotlin.math.roundToInt

object NumberFormatUtils {
    fun Double.to1DecimalPlaces(): Double {
        if (isInfinite() || isNaN()) {
            return 0.0
        }
        return (this * 10).roundToInt() / 10.0
    }
}
