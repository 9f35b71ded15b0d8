/*
 * The contract for local experiment lookups: initialise with a configuration, read typed flag
 * values, list the flag keys, and manage string overrides.
 */
package com.lorvodex.abtest.localabtest

import java.lang.reflect.Type

interface LocalExp {

    fun allKeys(): List<String>

    fun clearAllValue()

    fun <T> getValue(flag: String, type: Type, defaultValue: T): T

    fun init(config: Configuration)

    fun setValue(key: String, value: String)
}
