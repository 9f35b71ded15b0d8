/*
 * Draw callback that paints a background colour, then two rows of repeated images at rowY, then
 * the node's own content.
 */
package app.home

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class StripImageDrawer(
    val leftCount: Int,
    val rightCount: Int,
    val leftStep: Float,
    val leftImage: ImageBitmap,
    val rowY: Float,
    val rightStep: Float,
    val rightImage: ImageBitmap
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawRect(StripBackgroundColor)

        // Copy number index sits at x = leftStep * index, so with leftStep 40 the third copy
        // starts at x 80.
        for (index in 0..<leftCount) {
            drawScope.drawScaledImage(leftImage, leftStep * index, rowY, leftStep)
        }

        for (index in 0..<rightCount) {
            drawScope.drawScaledImage(rightImage, rightStep * index, rowY, rightStep)
        }

        // Called last so the content covers the background and images.
        drawScope.drawContent()
    }
}
