/*
 * Gets the OTP screen ready and then waits on login events. It copies phone and countryCode into
 * LoginViewModel, focuses the input and shows the keyboard, then marks the request pending with
 * message as the error text. Last, it collects uiEvent through a NavigationEventCollector that
 * writes to the same two states.
 */
package app.account.otp

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.delay

/**
 * 进入 OTP 页面后同步手机号与区号，拉起输入框焦点和键盘，然后收集登录 UI 事件。
 */
class LoginFocusEffect(
    private val viewModel: LoginViewModel,
    private val phone: String,
    private val countryCode: String,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val message: String,
    private val pendingOtpRequest: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val context: Context
) {
    suspend fun run() {
        viewModel.onPhoneChange(phone)
        viewModel.onCountryCodeChange(countryCode)
        // requestFocus only works once focusRequester is attached to a composed field, and this
        // pause comes before that call.
        delay(150L)
        focusRequester.requestFocus()
        keyboardController?.show()

        pendingOtpRequest.value = true
        errorMessage.value = message
        viewModel.uiEvent
            .collect(
                NavigationEventCollector(
                    context = context,
                    isLoading = pendingOtpRequest,
                    errorMessage = errorMessage
                )
            )
    }

}
