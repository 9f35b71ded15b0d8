/*
 * Builds request ids from the device id, the TrackerTimeUtil timestamp string and ten random hex
 * characters, joined by hyphens.
 */
package com.lorvodex.net.utils

import com.lorvodex.utils.core.DeviceUtils
import java.util.Random

object XYRandomUtil {
    private var hex = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    private val random = Random()
    private val deviceId: String

    init {
        // Read once, when the object is first used, and reused for every id.
        deviceId = DeviceUtils.getDeviceId()
    }

    /**
     * Each nextInt call yields four hex characters; for _len 10 that is 4, 4, then the first 2 of
     * a third group, so three draws.
     */
    private fun randomHex(random: Random, _len: Int): String {
        var len = _len
        val buffer = StringBuffer()
        while (len > 0) {
            val hex = toHex(random.nextInt())
            if (len >= 4) {
                buffer.append(hex)
                len -= 4
            } else {
                buffer.append(hex.subSequence(0, len))
                len = 0
            }
        }
        return buffer.toString()
    }

    private fun toHex(num: Int): String {
        // Takes only the low four bits of each byte, so 0x12345678 becomes 2468; the mask keeps
        // negative values within the 0 to 15 index range.
        return "" + hex[num shr 24 and 0x0f] + hex[num shr 16 and 0x0f] + hex[num shr 8 and 0x0f] + hex[num and 0x0f]
    }

    fun generateUniqueRequestId(): String {
        return deviceId + "-" + TrackerTimeUtil.unixTimestampString + "-" + randomHex(random, 10)
    }

}
