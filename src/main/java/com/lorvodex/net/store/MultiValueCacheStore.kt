/*
 * Stores a list of strings in one KV entry by joining it with ";", and splits it back into a list
 * on read. The entry is keyed by HostNetworkIdCacheKey.identify(). Subclasses build typed lists on
 * top of getStringList and putStringList.
 */
package com.lorvodex.net.store

import java.util.Locale

open class MultiValueCacheStore(private val kv: KV) {
    companion object {
        // 用以序列化多个IP字符串到一个字符串，和如何从字符串分解出多个IP的分隔符
        private const val SPLIT = ";"
    }

    /**
     * Each entry is lowercased with the default locale before joining, so ["A.b", "c"] is stored
     * as "a.b;c". An entry containing ";" would come back as separate items on read.
     */
    private fun mergerStringList2String(ipList: List<String>): String {
        val rawList: MutableList<String> = ArrayList(ipList)
        val tList: MutableList<String> = ArrayList(rawList.size)
        for (str in rawList) {
            tList.add(str.lowercase(Locale.getDefault()))
        }
        val strBuilder = StringBuffer()
        tList.joinTo(strBuilder, SPLIT)
        return strBuilder.toString()
    }


    private fun splitString2StringList(strs: String): List<String> {
        // String.split on empty text returns one empty element. This check makes an empty stored
        // value read back as an empty list instead.
        return if (strs.isEmpty()) ArrayList()
        else strs.split(SPLIT)
    }

    fun getString(hostNetworkIdCacheKey: HostNetworkIdCacheKey): String {
        val identify = hostNetworkIdCacheKey.identify()
        return kv.getString(identify, "")
    }

    fun getStringList(hostNetworkIdCacheKey: HostNetworkIdCacheKey): List<String> {
        return splitString2StringList(getString(hostNetworkIdCacheKey))
    }

    /**
     * Writes ipListString exactly as given, without the lowercasing that putStringList applies.
     */
    fun putString(hostNetworkIdCacheKey: HostNetworkIdCacheKey, ipListString: String): Boolean {
        val identify = hostNetworkIdCacheKey.identify()
        kv.putString(identify, ipListString)
        return true
    }

    fun putStringList(hostNetworkIdCacheKey: HostNetworkIdCacheKey, list: List<String>): Boolean {
        val identify = hostNetworkIdCacheKey.identify()
        val str = mergerStringList2String(list)
        kv.putString(identify, str)
        return true
    }
}
