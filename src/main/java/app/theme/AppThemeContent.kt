/*
 * Installs composition locals for themed content: the given context, the primary font as the
 * default text font, and the registry owner when there is one.
 */
package app.theme

import android.content.Context
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext

@Composable
fun AppThemeContent(
    registryOwner: ActivityResultRegistryOwner?,
    context: Context,
    content: @Composable () -> Unit
) {
    // A null owner skips that local, so content sees whatever value the enclosing composition
    // already holds.
    if (registryOwner != null) {
        CompositionLocalProvider(
            LocalActivityResultRegistryOwner provides registryOwner,
            LocalContext provides context,
            LocalTextStyle provides LocalTextStyle.current.copy(fontFamily = AppFonts.primaryFontFamily),
            content = content
        )
    } else {
        // Copying LocalTextStyle.current changes only the font family, so the other style fields
        // set by MaterialTheme are kept.
        CompositionLocalProvider(
            LocalContext provides context,
            LocalTextStyle provides LocalTextStyle.current.copy(fontFamily = AppFonts.primaryFontFamily),
            content = content
        )
    }
}
