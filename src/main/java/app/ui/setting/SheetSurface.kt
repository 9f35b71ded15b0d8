/*
 * Lays out a full-width box clipped to a rounded shape, fills it with backgroundColor and draws
 * content inside, with contentColor as the default content color.
 */
package app.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

@Composable
internal fun SheetSurface(
    shape: RoundedCornerShape,
    backgroundColor: Color,
    contentColor: Color,
    content: @Composable () -> Unit,
) {
    run {
        // Clipping comes before background so the fill is cut to the rounded corners; in the
        // reverse order the color would paint square corners.
        val surfaceModifier =
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(backgroundColor)

        Box(modifier = surfaceModifier) {
            // Text and icons in content default to contentColor.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                content()
            }
        }
    }
}
