/*
 * Hosts the phone-and-code sign-in form in Compose and wires its three exits: signing in routes to
 * "/home/main" on a fresh task, the country field opens CountryCodeActivity for a result, and back
 * finishes. The picked phone code is written into the same LoginViewModel the screen reads, so the
 * form updates without extra plumbing.
 */
package com.ixrara.nosh.feature.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.login.ui.LoginScreen
import app.theme.AppTheme
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import com.therouter.TheRouter
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : ComponentActivity() {

    /** The same model the screen gets from koinViewModel(), as this activity owns both. */
    private val viewModel: LoginViewModel by viewModel()

    /** The picked country's phone code goes into the form. */
    private val countryPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val phoneCode = result.data?.getStringExtra("phone_code")
        // Only an OK result that carries "phone_code" changes the form; a cancel leaves the
        // current code, which starts as "86".
        if (result.resultCode == Activity.RESULT_OK && phoneCode != null) viewModel.onCountryCodeChange(phoneCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme.ProvideTheme(false) {
                LoginContent(
                    // Signed in: home replaces the whole sign-in task.
                    onHintReady = {
                        TheRouter.build("/home/main")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation(this, null)
                    },
                    onNavigateToCountryCode = { countryPicker.launch(Intent(this, CountryCodeActivity::class.java)) },
                    onNavigateBack = { finish() }
                )
            }
        }
    }
}

/** The phone + code form; [onHintReady] runs once signed in. */
@Composable
fun LoginContent(
    onHintReady: () -> Unit,
    onNavigateToCountryCode: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // While this composable is shown, the system back press calls onNavigateBack, here finish(),
    // instead of the default handling.
    BackHandler(onBack = onNavigateBack)
    LoginScreen(onDone = onHintReady, onCountryCodeClick = onNavigateToCountryCode)
}
