/*
 * Persists lists of IpQuality records per key on top of MultiValueCacheStore's string-list
 * storage. serializeIpQuality flattens each record to "ip@cost@exceptionCount". The base class
 * then joins the records with ";" and writes them under the key's identify() string. Reading
 * reverses this: getStringList splits the stored text, and unSerializeIpQuality rebuilds each
 * record from its field positions. The index constants must match the order in which
 * serializeIpQuality writes the fields.
 */
package com.lorvodex.net.store

import com.lorvodex.net.measurement.IpQuality
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.utils.annotation.TryCatchReviewed

class IPQualityStore(kv: KV) : MultiValueCacheStore(kv) {
    companion object {
        private const val TAG = "IPQualityStore"

        // 序列化的分隔符
        private const val IP_QUALITY_FIELD_SPLIT = "@"

        // 序列化的IP ,0号字段永远为IP,解码根据位置直接解析
        private const val IP_QUALITY_FIELD_IP_INDEX = 0

        // 序列化的IP 的握手耗时下标位置
        private const val IP_QUALITY_FIELD_HANDSHAKE_COST_INDEX = 1

        // 序列化的IP 的异常次数值下标位置
        private const val IP_QUALITY_FIELD_EXCEPTION_COUNT_INDEX = 2
    }

    private fun serializeIpQuality(ipQuality: IpQuality): String {
        return (ipQuality.ip + IP_QUALITY_FIELD_SPLIT + ipQuality.cost + IP_QUALITY_FIELD_SPLIT
                + ipQuality.exceptionCount)
    }

    /**
     * IPQuality持久化的字符串形式[serializeIpQuality]的逆向解析操作
     * @param str 持久化的IPQuality 字符串表现形式
     * @return 恢复出来的IPQuality 模型对象
     */
    @TryCatchReviewed
    private fun unSerializeIpQuality(str: String): IpQuality {
        // Fields are read by position, and field 0 is taken as the ip without any check.
        val tokens = str.split(IP_QUALITY_FIELD_SPLIT)
        val ipQuality = IpQuality()
        ipQuality.ip = tokens[IP_QUALITY_FIELD_IP_INDEX]
        var count: Int
        // The count is parsed before the cost. A non-numeric field is logged and replaced with 0,
        // so one bad field does not discard the whole record.
        try {
            count = tokens[IP_QUALITY_FIELD_EXCEPTION_COUNT_INDEX].toInt()
        } catch (exception: NumberFormatException) {
            XYNTLogger.e(
                TAG,
                "[Serializing IP Quality] parsing exception count failed"
            )
            count = 0
        }
        ipQuality.exceptionCount = count
        var cost: Long
        try {
            cost = tokens[IP_QUALITY_FIELD_HANDSHAKE_COST_INDEX].toLong()
        } catch (exception: NumberFormatException) {
            XYNTLogger.e(
                TAG,
                "[Serializing IP Quality] parsing handshake cost failed."
            )
            cost = 0
        }
        ipQuality.cost = cost
        return ipQuality
    }

    /**
     * Rebuilds the records in stored order, so an empty stored value yields an empty list.
     */
    fun getIpQualityList(hostNetworkIdCacheKey: HostNetworkIdCacheKey): List<IpQuality> {
        val serializedDataList = getStringList(hostNetworkIdCacheKey)
        val list = ArrayList<IpQuality>(serializedDataList.size)
        for (str in serializedDataList) {
            list.add(unSerializeIpQuality(str))
        }
        return list
    }

    /**
     * Replaces the whole stored list for the key with the given records, in order. An empty list
     * is stored as empty text, and the method returns putStringList's result.
     */
    fun setIpQualityList(
        hostNetworkIdCacheKey: HostNetworkIdCacheKey,
        ipQualityList: List<IpQuality>
    ): Boolean {
        val serializedDataList = ArrayList<String>(ipQualityList.size)
        for (elem in ipQualityList) {
            serializedDataList.add(serializeIpQuality(elem))
        }
        return putStringList(hostNetworkIdCacheKey, serializedDataList)
    }
}
