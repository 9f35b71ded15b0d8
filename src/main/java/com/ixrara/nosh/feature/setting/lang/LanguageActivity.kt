package com.ixrara.nosh.feature.setting.lang

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.setting.lang.LanguageScreen
import app.theme.AppTheme

class LanguageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.ProvideTheme(false) {
                LanguageScreen(onClose = ::finish)
            }
        }
    }
}
