/*
 * Sends one input value to a setter chosen by `kind`. Kind 0 writes the day index into
 * `HomeViewModel` state, kind 1 passes a phone number to `LoginViewModel`, and any other kind
 * passes the OTP.
 */
package app.home

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.flow.update

internal class LoginInputDispatcher(
    private val kind: Int,
    private val receiver: Any
) {
    operator fun invoke(value: Any?) {
        when (kind) {
            // The value must be a `Number`; `toInt()` truncates, so 2.7 becomes day index 2.
            0 -> {
                (receiver as HomeViewModel)._uiState.update { it.copy(currentDayIndex = (value as Number).toInt()) }
            }
            1 -> {
                (receiver as LoginViewModel).onPhoneChange(value as String)
            }
            else -> {
                (receiver as LoginViewModel).onOtpChange(value as String)
            }
        }
    }
}
