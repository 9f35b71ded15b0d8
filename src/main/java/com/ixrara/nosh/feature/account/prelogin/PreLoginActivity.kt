/*
 * Shows the pre-login landing edge to edge under the light theme; this activity passes no
 * callbacks, so all navigation is left to PreLoginBottom.
 */
package com.ixrara.nosh.feature.account.prelogin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.theme.AppTheme
import prelogin.PreLoginBottom

class PreLoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The landing opens phone login itself once the agreement is ticked.
            AppTheme.ProvideTheme(false) { PreLoginBottom() }
        }
    }
}
