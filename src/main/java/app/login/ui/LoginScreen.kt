/*
 * Renders a phone-and-SMS-code login form driven by a LoginViewModel. The screen reads the view
 * model's state to fill the fields and to enable and label the buttons, and sends edits and button
 * taps back to it. A separate stream of one-off events from the view model sets a toast message or
 * finishes the screen. The toast text lives in local remembered state and is cleared by the toast
 * host's dismiss callback.
 */
package app.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.clickable
import app.components.CapsuleToastHost
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import com.ixrara.nosh.R
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to a Koin-provided instance, and onDone runs once for each success event
 * received.
 */
@Composable
fun LoginScreen(
    onDone: () -> Unit,
    vm: LoginViewModel = koinViewModel(),
    onCountryCodeClick: () -> Unit = {},
) {
    // Collection is tied to the lifecycle, so state updates pause while the screen is not at least
    // started.
    val state by vm.uiState.collectAsStateWithLifecycle()
    var toast by remember { mutableStateOf<String?>(null) }

    // 监听 UI 事件
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts this collector once per time the screen enters
        // composition, so recompositions do not restart it or drop events.
        vm.uiEvent.collect { event ->
            when (event) {
                is ShowToastEvent -> toast = event.message
                // Success is matched by equality against the shared EmptyResult instance. The
                // toast is set before onDone is called, and any other event type is ignored.
                EmptyResult.instance -> {
                    toast = "登录成功"
                    onDone()
                }
                else -> Unit
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(80.dp))
            Text(
                text = stringResource(R.string.login_welcome),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(32.dp))

            OutlinedTextField(
                value = state.phone,
                onValueChange = vm::onPhoneChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_phone_label)) },
                leadingIcon = { Text("+" + state.countryCode, Modifier.clickable(onClick = onCountryCodeClick)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )

            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight lets the code field take whatever width remains after the spacer and
                // the send button.
                OutlinedTextField(
                    value = state.otp,
                    onValueChange = vm::onOtpChange,
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(R.string.login_sms_code_label)) },
                )
                Spacer(Modifier.width(8.dp))
                // Sending is allowed only when the countdown is 0, no send is in flight and the
                // phone has exactly 11 characters. For example, with countdown 30 the button is
                // disabled and reads "30s 重发".
                Button(
                    onClick = { vm.sendOtp() },
                    enabled = state.countdown == 0 && !state.isSendingOtp && state.phone.length == 11,
                ) {
                    // The countdown label takes priority over the sending indicator, which in turn
                    // takes priority over the normal send text.
                    Text(
                        if (state.countdown > 0) "${state.countdown}s 重发"
                        else if (state.isSendingOtp) "..."
                        else stringResource(R.string.sms_send)
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // This button is disabled only while isLoading is true. It does not check the phone or
            // code fields before calling login.
            Button(
                onClick = { vm.login() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
            ) {
                Text(
                    if (state.isLoading) "登录中..."
                    else stringResource(R.string.login_button)
                )
            }
        }

        val message = toast
        // Dismissing sets toast back to null, so the host shows nothing until the next event
        // supplies a message.
        CapsuleToastHost(
            text = message,
            onDismiss = { toast = null },
            false,
        )
    }
}
