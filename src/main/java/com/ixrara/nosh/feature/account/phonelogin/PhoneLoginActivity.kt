package com.ixrara.nosh.feature.account.phonelogin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import account.phonelogin.ui.PhoneLoginLambda
import app.system.enableEdgeToEdge
import com.facebook.imagepipeline.nativecode.c_2

class PhoneLoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        c_2.a(this)
        setContent {
            // Starts with an empty phone and country code "86"; every navigation callback is
            // empty, so those actions do nothing here.
            PhoneLoginLambda(
                initialPhone = "",
                initialCountryCode = "86",
                onHintReady = {},
                onNavigateToCountryCode = { },
                onNavigateToOtp = { },
                onNavigateBack = { },
            )
        }
    }
}
