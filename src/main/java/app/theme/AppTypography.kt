package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** Material typography with every style set in the app's primary font. */
object AppTypography {
    val typography: Typography = Typography().let { t ->
        fun TextStyle.f() = copy(fontFamily = AppFonts.primaryFontFamily)
        Typography(
            displayLarge = t.displayLarge.f(), displayMedium = t.displayMedium.f(), displaySmall = t.displaySmall.f(),
            headlineLarge = t.headlineLarge.f(), headlineMedium = t.headlineMedium.f(), headlineSmall = t.headlineSmall.f(),
            titleLarge = t.titleLarge.f(), titleMedium = t.titleMedium.f(), titleSmall = t.titleSmall.f(),
            bodyLarge = t.bodyLarge.f(), bodyMedium = t.bodyMedium.f(), bodySmall = t.bodySmall.f(),
            labelLarge = t.labelLarge.f(), labelMedium = t.labelMedium.f(), labelSmall = t.labelSmall.f()
        )
    }
}
