/*
 * Converts between InetAddress objects and the text form stored in the caches. formatIp writes
 * IPv4 as dotted decimal and IPv6 as eight full four-digit lowercase hex groups. It returns empty
 * text for null or mismatched input, and inetAddressList2StringList applies it to each element of
 * a list. stringList2InetAddressList converts the other way through InetAddress.getByName and
 * skips entries that throw UnknownHostException.
 */
package com.lorvodex.net.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

object XYIpFormatUtil {
    /**
     * A lookup table indexed by a 4-bit value, giving lowercase hex digits.
     */
    private val HEX = arrayListOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f"
    )

    /**
     * Masking with 0xFF first turns the signed byte into 0..255. So byte -1 becomes 255 and gives
     * "ff", and 0x0a gives "0a" with its leading zero kept.
     */
    private fun byte2hex(b: Byte): String {
        val i = b.toInt() and 0xFF
        return HEX[i ushr 4 and 0xf] + HEX[i and 0xf]
    }

    fun formatIp(inetAddress: InetAddress?): String {
        if (inetAddress == null) return ""
        var address = ""
        val addressByte = inetAddress.address
        if (addressByte == null) {
            return address
        }
        // The byte length must match the class: 4 for IPv4 and 16 for IPv6. Otherwise, address
        // stays empty.
        if (inetAddress is Inet4Address && addressByte.size == 4 || inetAddress is Inet6Address && addressByte.size == 16) {

            if (inetAddress is Inet6Address) {
                val sb = StringBuffer()
                var i = 0
                // Each step writes two bytes as one group, with no zero compression. So ::1
                // becomes "0000:0000:0000:0000:0000:0000:0000:0001", and any scope id is left out.
                while (i < 16) {
                    if (i > 0) {
                        sb.append(":")
                    }
                    sb.append(byte2hex(addressByte[i])).append(byte2hex(addressByte[i + 1]))
                    i += 2
                }
                address = sb.toString()
            } else {
                // Each byte is masked to unsigned, so a byte of -64 prints as 192.
                address = """${addressByte[0].toInt() and 0xff}.${addressByte[1].toInt() and 0xff}.${addressByte[2].toInt() and 0xff}.${addressByte[3].toInt() and 0xff}"""
            }
        }
        return address
    }

    fun inetAddressList2StringList(inetList: List<InetAddress>): List<String> {
        val ipStrList = ArrayList<String>(inetList.size)
        for (inetAddress in inetList) {
            ipStrList.add(formatIp(inetAddress))
        }
        return ipStrList
    }

    @TryCatchReviewed
    fun stringList2InetAddressList(ipStrList: List<String>): ArrayList<InetAddress> {
        val inetList = ArrayList<InetAddress>()

        for (ipStr in ipStrList) {
            try {
                // getByName parses literal addresses, including the uncompressed IPv6 form that
                // formatIp writes. Failed entries are skipped, so the result can be shorter than
                // the input and its indices need not line up with it.
                val inetAddress = InetAddress.getByName(ipStr)
                inetList.add(inetAddress)
            } catch (e: UnknownHostException) {
                // 转换不成功的ip跳过
            }
        }

        return inetList
    }
}
