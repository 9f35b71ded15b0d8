/*
 * Draws a full-size scrim in backgroundColor that hands taps to onClick and shows no press effect.
 */
package app.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun SheetBackdrop(
    backgroundColor: Color,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    run {
        // With indication = null a tap draws no ripple; when enabled is false the box still paints
        // its color but ignores taps, and the caller's interactionSource gets the press
        // interactions.
        val backdropModifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                )

        Box(modifier = backdropModifier)
    }
}
