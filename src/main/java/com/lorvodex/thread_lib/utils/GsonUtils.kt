package com.lorvodex.thread_lib.utils

import com.google.gson.Gson

/** The shared Gson instance of the maker's libraries. */
object GsonUtils {
    val gson: Gson = Gson()
}
