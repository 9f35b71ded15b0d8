/*
 * Opens the city screen: after the shared activity setup it paints both system bars light grey
 * with dark icons, keeps content clear of the bars, and draws CityScreenRoot inside the app theme.
 */
package com.ixrara.nosh.feature.city

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import cityui.CityScreenRoot
import screen.setupActivity
import app.ui.AppSystemBarPolicy
import app.theme.AppTheme

class CityActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActivity(this)

        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            statusBarColor = 0xFFF5F5F5.toInt(),
            navigationBarColor = 0xFFF5F5F5.toInt(),
            lightStatusBars = true,
            lightNavigationBars = true,
        )
        // Content stays clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // The false passed to ProvideTheme matches the flag the food result page passes.
        setContent {
            AppTheme.ProvideTheme(false) {
                CityScreenRoot()
            }
        }
    }
}
