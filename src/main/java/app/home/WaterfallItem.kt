/*
 * Places one item by column, index within that column, x/y offset and height.
 */
package app.home

data class HomeWaterfallItem(
    val id: String,
    val index: Int,
    val column: Int,
    val columnIndex: Int,
    val x: Float,
    val y: Float,
    val height: Float,
    val measuredNameLineCount: Int,
)
