/*
 * Holds image lookup settings fixed at construction, so a coroutine can invoke the object to run
 * isCached with them.
 */
package app.overlay

import android.content.Context
import app.components.isCached

internal class LoadImageSuspend(
    private val context: Context,
    private val imageData: Any,
    private val cornerRadius: Float,
    private val tintColor: Int?,
    private val imageWidth: Int,
    private val imageHeight: Int
) {
    /**
     * Forwards every stored field in constructor order, plus a fixed trailing 0, and returns
     * isCached's nullable result unchanged.
     */
    suspend operator fun invoke(): Any? = isCached(
        context,
        imageData,
        cornerRadius,
        tintColor,
        imageWidth,
        imageHeight,
        0
    )
}
