/*
 * Hosts phone entry. Back finishes this screen, and a successful send starts OtpActivity with the
 * "phone" and "country_code" extras.
 */
package com.ixrara.nosh.feature.account.phonelogin

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import account.phonelogin.ui.PhoneLoginScreen
import androidx.activity.enableEdgeToEdge
import app.theme.AppTheme
import com.ixrara.nosh.feature.account.otp.OtpActivity

class PhoneLoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // Back closes this screen; once the code is sent, the OTP screen opens for the same
            // number and country code.
            AppTheme.ProvideTheme(false) {
                // onSuccess does not finish this activity, so back from the OTP screen returns
                // here with the entered number. No toast duration is passed, so OtpActivity uses
                // its 2000 ms default.
                PhoneLoginScreen(
                    onBack = { finish() },
                    onSuccess = { countryCode, phone ->
                        startActivity(
                            Intent(this, OtpActivity::class.java)
                                .putExtra("phone", phone)
                                .putExtra("country_code", countryCode)
                        )
                    },
                )
            }
        }
    }
}
