package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours. The screens read them under several names (primaryText / TextPrimary /
 * textColor, accent / Accent); each name is one of these few values.
 */
object ColorPalette {
    val primaryColor: Color = Color(0xFF0A0A0A)
    val onPrimaryColor: Color = Color.White
    val backgroundColor: Color = Color(0xFFF5F5F5)
    val surfaceColor: Color = Color.White

    /** Darkest neutral, for titles. */
    val n950: Color = Color(0xFF0A0A0A)
    val primaryText: Color = Color(0xFF0A0A0A)
    val TextPrimary: Color get() = primaryText
    val textColor: Color get() = primaryText
    val Foreground: Color = Color.Black
    val iconColor: Color = Color(0xFF0A0A0A)

    val accent: Color = Color(0xFF3786AD)
    @get:JvmName("getAccentAlias")
    val Accent: Color get() = accent
}
