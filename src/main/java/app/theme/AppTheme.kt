/*
 * Wraps content in MaterialTheme with a light or dark scheme and the app typography, and passes
 * AppThemeContent a context localized to the chosen language. That language is collected as state,
 * so changing it recomposes and rebuilds the context.
 */
package app.theme

import android.content.res.Configuration
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.locale.AppLanguage
import app.locale.LanguageState
import java.util.Locale

object AppTheme {
    
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary = ColorPalette.primaryColor,
        onPrimary = ColorPalette.onPrimaryColor,
        background = ColorPalette.backgroundColor,
        surface = ColorPalette.surfaceColor
    )
    
    /**
     * The dark scheme overrides only primary and onPrimary, so background and surface keep the
     * Material dark defaults.
     */
    val darkColorScheme: ColorScheme = darkColorScheme(
        primary = ColorPalette.primaryColor,
        onPrimary = ColorPalette.onPrimaryColor
    )
    
    @Composable
    fun ProvideTheme(
        isDarkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        val language by LanguageState.languageState.collectAsState()
        // Keyed on context and language, so the configuration context is rebuilt only when either
        // changes and not on every recomposition.
        val localizedContext = remember(context, language) {
            // FOLLOW_SYSTEM passes the host context through unchanged, which keeps the device
            // locale.
            if (language == AppLanguage.FOLLOW_SYSTEM) {
                context
            } else {
                val locale = Locale.forLanguageTag(language.languageTag)
                // Copying leaves the original resources configuration untouched, and the one-entry
                // LocaleList makes the chosen locale the only one that resources resolve against.
                val config = Configuration(context.resources.configuration)
                config.setLocale(locale)
                config.setLocales(android.os.LocaleList(locale))
                context.createConfigurationContext(config)
            }
        }
        MaterialTheme(
            colorScheme = if (isDarkTheme) darkColorScheme else lightColorScheme,
            typography = AppTypography.typography,
            content = {
                AppThemeContent(
                    registryOwner = LocalActivityResultRegistryOwner.current,
                    context = localizedContext,
                    content = content
                )
            }
        )
    }
}
