package com.ixrara.nosh.feature.setting.about

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.about.aboutScreen
import app.theme.AppTheme

class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull() ?: "1.1.0"
        setContent {
            AppTheme.ProvideTheme(false) {
                aboutScreen(appVersion = version, onClose = ::finish, asSheet = false)
            }
        }
    }
}
