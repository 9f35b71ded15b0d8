package app.ui

import androidx.compose.ui.graphics.Color

/**
 * A highlighted run of an alert message. The substring [text] is rendered in [color] and
 * triggers [onClick] when tapped.
 */
data class HighlightItem(
    val text: String,
    val color: Color,
    val onClick: () -> Unit,
)
