package com.facebook.imageutils

import android.content.Context
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Merged helper: the app context holder that App.onCreate fills, Koin's androidContext(), kotlin.ranges
 * coercions and the six-cell OTP helpers (a blank cell is a space).
 */
object c_2 {
    /** The application context ("AppStrings"); App.onCreate sets it. */
    @JvmField
    var b: Context? = null

    @JvmStatic
    fun b(scope: Scope): Context = scope.androidContext()

    /** Loads the native library [name] (lib<name>.so) of [context]'s app. */
    @JvmStatic
    fun s(context: Context, name: String) = System.loadLibrary(name)

    @JvmStatic
    fun i(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun j(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun k(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    @JvmStatic
    fun e(value: Float, min: Float): Float = value.coerceAtLeast(min)

    @JvmStatic
    fun g(value: Float, max: Float): Float = value.coerceAtMost(max)

    @JvmStatic
    fun f(value: Long, min: Long): Long = value.coerceAtLeast(min)

    @JvmStatic
    fun D(from: Int, to: Int): IntRange = from until to

    @JvmStatic
    fun a(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)

    /** The stored flag [key], false when absent. Callers holding the app's MMKV wrapper pass its MMKV. */
    @JvmStatic
    fun p(store: MMKV, key: String): Boolean = store.decodeBool(key, false)

    /** The stored string [key], "" when absent. */
    @JvmStatic
    fun q(store: MMKV, key: String): String = store.decodeString(key) ?: ""

    /** The digits of [text], at most six. */
    @JvmStatic
    fun x(text: String?): String = text.orEmpty().filter { it.isDigit() }.take(6)

    /** [text] as six cells: each digit stays in place, anything else and the missing cells are blank. */
    @JvmStatic
    fun t(text: String?): String =
        String(CharArray(6) { index -> text?.getOrNull(index)?.takeIf { it.isDigit() } ?: ' ' })

    /** Six cells filled from the start with the digits of [digits]. */
    @JvmStatic
    fun C(digits: String?): String = x(digits).padEnd(6, ' ')

    /** The first blank cell at or after [from], or the last cell when all of them are filled. */
    @JvmStatic
    fun y(from: Int, cells: String?): Int {
        val padded = t(cells)
        return (from.coerceIn(0, 5)..5).firstOrNull { !padded[it].isDigit() } ?: 5
    }

    /** The digit in cell [index], or null when that cell is blank. */
    @JvmStatic
    fun w(index: Int, text: String?): Char? = text?.getOrNull(index)?.takeIf { it.isDigit() }

    /** The flag under [key] in [store], false when unset. */
    @JvmStatic
    fun p(store: app.di.DecoderRegistry, key: String): Boolean = store.mmkv().decodeBool(key, false)

    /** The string under [key] in [store], empty when unset. */
    @JvmStatic
    fun q(store: app.di.DecoderRegistry, key: String): String = store.mmkv().decodeString(key) ?: ""
}
