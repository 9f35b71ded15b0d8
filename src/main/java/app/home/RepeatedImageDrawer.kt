/*
 * Draws pairs of images at regular vertical steps inside a band clipped to the full width and
 * clipHeight. Because it is a DrawScope function type, an instance can be passed wherever a draw
 * block is expected.
 */
package app.home

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RepeatedImageDrawer(
    val clipHeight: Float,
    val count: Int,
    val startOffset: Float,
    val step: Float,
    val topImage: ImageBitmap,
    val bottomImage: ImageBitmap
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val clipOp = ClipOp.Intersect
        val contextA = scope.drawContext
        val snapshot = contextA.size
        contextA.canvas.save()
        contextA.transform.clipRect(0f, 0f, width, clipHeight, clipOp)
        val indices = 0 until count
        for (i in indices) {
            // With step 40 and startOffset 10, the pairs sit at y 10, 50 and 90, and a count of 0
            // draws nothing.
            val y = (i * step) + startOffset
            val contextB = scope.drawContext
            val size = contextB.size
            contextB.canvas.save()
            contextB.transform.translate(0f, y)
            scope.drawImage(topImage)
            scope.drawImage(bottomImage)
            // Restoring after each pair keeps the translations from adding up across iterations.
            contextB.canvas.restore()
            contextB.size = size
        }
        contextA.canvas.restore()
        contextA.size = snapshot
    }
}
