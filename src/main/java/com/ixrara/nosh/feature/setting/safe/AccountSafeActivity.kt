package com.ixrara.nosh.feature.setting.safe

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.feature.safe.AccountSafeScreen
import app.theme.AppTheme

class AccountSafeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.ProvideTheme(false) {
                AccountSafeScreen(onBackClick = ::finish, isSheet = false)
            }
        }
    }
}
