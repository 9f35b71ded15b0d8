/*
 * Combines host and identifier into the single string key "host/identifier" that the stores use.
 */
package com.lorvodex.net.store

class HostNetworkIdCacheKey(private val host: String, private val identifier: String) {
    fun identify(): String {
        return "$host/$identifier"
    }
}
