package com.facebook.imageutils

import android.content.Context

/**
 * Merged helper: the app context holder that App.onCreate fills and the six-cell OTP helpers (a blank
 * cell is a space).
 */
object c_2 {
    /** The application context ("AppStrings"); App.onCreate sets it. */
    @JvmField
    var appContext: Context? = null

    /** The digits of [text], at most six. */
    @JvmStatic
    fun otpDigits(text: String?): String = text.orEmpty().filter { it.isDigit() }.take(6)

    /** [text] as six cells: each digit stays in place, anything else and the missing cells are blank. */
    @JvmStatic
    fun otpCells(text: String?): String =
        String(CharArray(6) { index -> text?.getOrNull(index)?.takeIf { it.isDigit() } ?: ' ' })

    /** Six cells filled from the start with the digits of [digits]. */
    @JvmStatic
    fun otpCellsFromDigits(digits: String?): String = otpDigits(digits).padEnd(6, ' ')

    /** The first blank cell at or after [from], or the last cell when all of them are filled. */
    @JvmStatic
    fun firstBlankCell(from: Int, cells: String?): Int {
        val padded = otpCells(cells)
        return (from.coerceIn(0, 5)..5).firstOrNull { !padded[it].isDigit() } ?: 5
    }

    /** The digit in cell [index], or null when that cell is blank. */
    @JvmStatic
    fun otpDigitAt(index: Int, text: String?): Char? = text?.getOrNull(index)?.takeIf { it.isDigit() }
}
