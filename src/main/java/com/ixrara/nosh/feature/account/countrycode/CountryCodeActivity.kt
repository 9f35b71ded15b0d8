package com.ixrara.nosh.feature.account.countrycode

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.system.enableEdgeToEdge
import app.ui.AppSystemBarPolicy
import app.home.ui.CountryCodeContent

/**
 * Shows the country-code list and finishes without calling setResult, so a caller waiting for a
 * result receives RESULT_CANCELED.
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
            lightStatusIcons = true,
            lightNavIcons = true
        )

        setContent {
            // Back only closes this screen; nothing about a chosen code is passed back from here.
            CountryCodeContent(
                onBack = { finish() },
            )
        }
    }
}
