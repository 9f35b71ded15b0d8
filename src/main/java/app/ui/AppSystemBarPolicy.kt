package app.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * System bar colours and icon appearance for a page or a sheet. The composables find the hosting
 * activity through the view's context; the light flags are the callers' (defaults: dark icons).
 */
object AppSystemBarPolicy {
    @Composable
    fun ApplyPageSystemBars(
        statusBarColor: Color,
        navigationBarColor: Color,
        lightStatusBars: Boolean = true,
        lightNavigationBars: Boolean = true,
    ) {
        val activity = LocalView.current.context.findActivity()
        val statusArgb = statusBarColor.toArgb()
        val navArgb = navigationBarColor.toArgb()
        DisposableEffect(activity, statusArgb, navArgb, lightStatusBars, lightNavigationBars) {
            StatusBarEffect(activity, statusArgb, navArgb, lightStatusBars, lightNavigationBars).invoke(this) as DisposableEffectResult
        }
    }

    /** Recolours the status bar while in composition; the previous colour and appearance come back on dispose. */
    @Composable
    fun ApplyTemporaryStatusBarColor(color: Color, isLight: Boolean = true) {
        val activity = LocalView.current.context.findActivity()
        val argb = color.toArgb()
        DisposableEffect(activity, argb, isLight) {
            TemporaryStatusBarEffect(activity, argb, isLight).invoke(this) as DisposableEffectResult
        }
    }

    /** Edge-to-edge with the given bar colours; the explicit window colours and appearance come after enable and win. */
    @JvmStatic
    fun applyStatusBarStyle(
        activity: ComponentActivity,
        statusBarColor: Int,
        navigationBarColor: Int,
        lightStatusBars: Boolean,
        lightNavigationBars: Boolean,
    ) {
        activity.enableEdgeToEdge(
            SystemBarStyle.light(statusBarColor, statusBarColor),
            SystemBarStyle.light(navigationBarColor, navigationBarColor),
        )
        val window = activity.window
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = lightStatusBars
        controller.isAppearanceLightNavigationBars = lightNavigationBars
    }
}

fun ComponentActivity.applyStatusBarStyle(
    statusBarColor: Int,
    navigationBarColor: Int,
    lightStatusBars: Boolean,
    lightNavigationBars: Boolean,
) = AppSystemBarPolicy.applyStatusBarStyle(this, statusBarColor, navigationBarColor, lightStatusBars, lightNavigationBars)

private fun Context.findActivity(): ComponentActivity? {
    var c: Context? = this
    while (c != null) {
        if (c is ComponentActivity) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}
