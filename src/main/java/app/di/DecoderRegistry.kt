package app.di

import com.tencent.mmkv.MMKV

/** A named MMKV store: [store] (also [mmkv]) opens it on first use; [put] writes a string. */
open class DecoderRegistry(@JvmField val id: String) {
    private val lazyStore = lazy { MMKV.mmkvWithID(id) }

    fun store(): MMKV = lazyStore.value

    fun mmkv(): MMKV = store()

    fun put(key: String, value: String) {
        store().encode(key, value)
    }
}
