package app.ui.setting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SheetBackdrop(
    val backgroundColor: Color,
    val interactionSource: MutableInteractionSource,
    val enabled: Boolean,
    val onClick: ClickHandler,
) : ModifierMaterializer {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Fills the whole area so a tap anywhere on it reaches onClick; a null indication shows no
        // ripple, and enabled false keeps onClick from running.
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
