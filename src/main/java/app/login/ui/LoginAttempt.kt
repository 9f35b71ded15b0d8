/*
 * Runs one OTP login from the view model's current UI state and turns the result into a one-shot
 * event. It returns early if a request is already running or the code is too short. Otherwise it
 * sets isLoading around the suspending authService call. Success sends EmptyResult.instance, an
 * error sends a toast with a login-failed fallback string, and DefaultNetworkState is only logged.
 * Trace logs record lengths and flags, never the phone number or code.
 */
package app.login.ui

import android.util.Log
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.ixrara.nosh.feature.account.R
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.flow.update

internal suspend fun LoginViewModel.loginAttempt() {
    val currentState = _uiState.value
    val phone = currentState.phone
    val countryCode = currentState.countryCode
    val otp = currentState.otp
    // A five-character OTP, or any call made while isLoading is true, returns here without
    // changing state.
    if (currentState.isLoading || otp.length < 6) {
        // runCatching swallows any exception from logging, so a failing Log call cannot stop the
        // login flow.
        runCatching {
            Log.w(
                "NoshLoginTrace",
                "login skipped isLoading=${currentState.isLoading} otpLength=${otp.length}"
            )
        }
        return
    }
    runCatching {
        Log.w(
            "NoshLoginTrace",
            "login start phoneLength=${phone.length} countryCode=$countryCode otpLength=${otp.length}"
        )
    }

    _uiState.update { it.copy(isLoading = true) }
    val result = authService.loginWithOtp(phone, countryCode, otp)
    _uiState.update { it.copy(isLoading = false) }
    when (result) {
        is SuccessResult -> {
            val data = result.data
            runCatching {
                Log.w(
                    "NoshLoginTrace",
                    "login success emitFinish userIdEmpty=${data.userId.isNullOrEmpty()} isNew=${data.isNewUser}"
                )
            }
            sendEvent(EmptyResult.instance)
        }

        is ErrorResult -> {
            runCatching {
                Log.w(
                    "NoshLoginTrace",
                    "login error code=${result.code} message=${result.message.take(80)}"
                )
            }
            sendEvent(ShowToastEvent(result.toAccountToastMessage(R.string.account_error_login_failed)))
        }

        DefaultNetworkState -> {
            runCatching { Log.w("NoshLoginTrace", "login loading ignored") }
        }
    }
}
