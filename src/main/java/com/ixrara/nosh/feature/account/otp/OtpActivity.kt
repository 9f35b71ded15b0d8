/*
 * Opens the code-entry screen for the number passed in the intent and closes itself through the
 * screen's back callback. A missing "phone" becomes "", a missing "country_code" becomes "86", and
 * a missing "toast_duration_ms" becomes 2000 ms.
 */
package com.ixrara.nosh.feature.account.otp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.account.otp.OtpScreen
import app.theme.AppTheme

class OtpActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val phone = intent.getStringExtra("phone") ?: ""
        val countryCode = intent.getStringExtra("country_code") ?: "86"
        // PhoneLoginActivity sends no duration, so its launches always use 2000 ms.
        val toastDurationMs = intent.getLongExtra("toast_duration_ms", 2000L)

        setContent {
            // Success is handled inside the screen: the Finish event opens home on a new task.
            AppTheme.ProvideTheme(false) {
                OtpScreen(phone, countryCode, { finish() }, toastDurationMs)
            }
        }
    }
}
