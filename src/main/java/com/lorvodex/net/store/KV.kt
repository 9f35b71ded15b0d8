/*
 * A minimal string key-value contract that the cache stores read and write through.
 */
package com.lorvodex.net.store

interface KV {
    fun getString(key: String?, defaultValue: String?): String

    fun putString(key: String?, value: String?): Boolean
}
