package com.ixrara.nosh.feature.account.prelogin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.system.enableEdgeToEdge
import com.facebook.imagepipeline.nativecode.c_2
import prelogin.PreLoginComposables

class PreLoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        c_2.a(this)
        setContent {
            // All three callbacks are empty, so the telephone-login, exit and login actions do
            // nothing on this screen.
            PreLoginComposables.Content(
                onTelLogin = { },
                onExit = { },
                onLogin = { },
            )
        }
    }
}
