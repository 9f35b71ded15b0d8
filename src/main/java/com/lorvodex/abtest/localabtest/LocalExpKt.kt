package com.lorvodex.abtest.localabtest

import com.google.gson.reflect.TypeToken

/**
 * Lets callers pass only a default. The reflective Type, including generic arguments, comes from
 * the reified T through a Gson TypeToken.
 */
private inline fun <reified T> LocalExp.getValue(key: String, defaultValue: T): T {
    return getValue(key, object : TypeToken<T>() {}.type, defaultValue)
}
