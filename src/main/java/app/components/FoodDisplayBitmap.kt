/*
 * Holds one rendered food image plus optional decoration and shadow layers.
 */
package app.components

import android.graphics.Bitmap

data class FoodDisplayBitmap(
    val image: Bitmap,
    val decoration: Bitmap?,
    val shadow: Bitmap?,
)
