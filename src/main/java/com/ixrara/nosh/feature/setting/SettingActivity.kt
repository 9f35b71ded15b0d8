package com.ixrara.nosh.feature.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.settings.ui.SettingScreen
import app.theme.AppTheme

/** The settings sheet as a page of its own; closing it finishes the activity. */
class SettingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.ProvideTheme(false) {
                SettingScreen(onDismiss = ::finish, fullScreen = false)
            }
        }
    }
}
