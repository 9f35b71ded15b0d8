/*
 * Reads the address list stored under a HostNetworkIdCacheKey and converts it to InetAddress
 * objects, dropping entries that fail to convert.
 */
package com.lorvodex.net.store

import com.lorvodex.net.utils.XYIpFormatUtil
import java.net.InetAddress

class IpCacheStore(kv: KV) : MultiValueCacheStore(kv) {
    fun getInetAddressList(hostNetworkIdCacheKey: HostNetworkIdCacheKey): ArrayList<InetAddress> {
        val ipStrList = getStringList(hostNetworkIdCacheKey)
        return XYIpFormatUtil.stringList2InetAddressList(ipStrList)
    }
}
