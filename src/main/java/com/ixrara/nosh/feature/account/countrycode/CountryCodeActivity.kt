package com.ixrara.nosh.feature.account.countrycode

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.countrycode.ui.CountryCodeContentLambda
import app.theme.AppTheme
import app.ui.AppSystemBarPolicy

/**
 * Shows the country-code list. A chosen country finishes with RESULT_OK and the extras
 * "phone_code" and "country_code"; back finishes with RESULT_CANCELED.
 */
class CountryCodeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        actionBar?.hide()
        AppSystemBarPolicy.applyStatusBarStyle(
            this,
            Color.WHITE,
            Color.WHITE,
            true,
            true,
        )

        val content = CountryCodeContentLambda(this)
        setContent {
            AppTheme.ProvideTheme(false) { content() }
        }
    }
}
