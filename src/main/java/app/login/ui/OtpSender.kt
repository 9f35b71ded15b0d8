/*
 * Requests an OTP for the phone number in UI state. It returns early while a send is in progress
 * or when the number has fewer than seven characters, and sets isSendingOtp during the call. On
 * success it marks otpSent and calls startCountdown; an error shows a toast instead.
 */
package app.login.ui

import app.dispatch.ShowToastEvent
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.ixrara.nosh.feature.account.R
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.flow.update

internal suspend fun LoginViewModel.requestOtp() {
    val currentState = _uiState.value
    if (currentState.isSendingOtp) return
    val phone = currentState.phone
    if (phone.length < 7) return

    _uiState.update { it.copy(isSendingOtp = true) }
    when (val result = authService.sendOtp(phone, currentState.countryCode)) {
        is SuccessResult -> {
            _uiState.update { it.copy(isSendingOtp = false, otpSent = true) }
            startCountdown()
        }

        is ErrorResult -> {
            _uiState.update { it.copy(isSendingOtp = false) }
            sendEvent(ShowToastEvent(result.toAccountToastMessage(R.string.account_error_send_otp_failed)))
        }

        DefaultNetworkState -> Unit
    }
}
