/*
 * Builds the app's Compose font families from numeric font resource ids; AppThemeContent sets the
 * primary family as the default text font.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object AppFonts {
    /**
     * Five weights map onto three resources: Medium and SemiBold share one, and Bold and ExtraBold
     * share another.
     */
    val primaryFontFamily: FontFamily = FontFamily(
        Font(2131296258, FontWeight.Normal),
        Font(2131296257, FontWeight.Medium),
        Font(2131296257, FontWeight.SemiBold),
        Font(2131296256, FontWeight.Bold),
        Font(2131296256, FontWeight.ExtraBold)
    )

    val secondaryFontFamily: FontFamily = FontFamily(
        Font(2131296260, FontWeight.Normal)
    )

    // Built but not used anywhere
    private val tertiaryFontFamily = FontFamily(
        Font(2131296259, FontWeight.Normal)
    )
}
