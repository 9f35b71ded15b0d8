/*
 * Holds a domain's discard level and its per-path levels. hashCode combines the same three fields
 * that the generated equals compares.
 */
package com.lorvodex.cny

data class CnyGslbDegradeBean (
        // gslb域名
        val domain: String = "",
        // 用于抛弃gslb下发ip的degradeLevel,-1为抛弃所ip
        val discardLevel:Int = -1,
        // 抛弃单个path
        val discardPathMap: Map<String, Int> = HashMap()
){
    override fun hashCode(): Int {
        return (domain.hashCode() * 31 + discardLevel.hashCode()) * 31 + discardPathMap.hashCode()
    }
}
