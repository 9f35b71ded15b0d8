package app.camera.edit

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The point ([x], [y]) of a 24 x 24 icon grid, scaled to the size being drawn. */
fun gridOffset(scope: DrawScope, x: Float, y: Float): Offset =
    Offset(x * scope.size.width / 24f, y * scope.size.height / 24f)
