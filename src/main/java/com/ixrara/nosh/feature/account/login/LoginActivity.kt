package com.ixrara.nosh.feature.account.login

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.system.enableEdgeToEdge
import com.facebook.imagepipeline.nativecode.c_2

class LoginActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        c_2.a(this)
        // All three callbacks are empty, so hint, country-code and back actions do nothing on this
        // screen.
        setContent {
            LoginContent(
                onHintReady = { },
                onNavigateToCountryCode = { },
                onNavigateBack = { }
            )
        }
    }
}
