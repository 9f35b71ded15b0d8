/*
 * Keeps the login form in a StateFlow and runs the sign-in steps as coroutines through
 * launchWithCatch. Field edits copy one value into the state, and sendOtp and login hand off to
 * requestOtp and loginAttempt. On failure, each clears its own busy flag and sends a fixed toast
 * string. startCountdown ticks the resend timer, and toAccountToastMessage chooses between a
 * server message and a fallback resource. Every error path reads c_2.appContext, and
 * requireNotNull throws if it is still null.
 */
package com.ixrara.nosh.feature.account.login.ui

import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.dispatch.BaseViewModel
import app.dispatch.ShowToastEvent
import app.login.ui.LoginUiState
import app.login.ui.loginAttempt
import app.login.ui.requestOtp
import app.sse.ErrorResult
import com.ixrara.nosh.R
import com.facebook.imageutils.c_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import login.AuthService

@Keep
class LoginViewModel(
    internal val authService: AuthService,
) : BaseViewModel() {

    /**
     * Initial form: empty phone and code, country code "86", nothing loading, countdown 0 and no
     * code sent. It is internal rather than private so other code in the same module can update
     * it.
     */
    internal val _uiState = MutableStateFlow(
        LoginUiState(
            phone = "",
            countryCode = "86",
            otp = "",
            isLoading = false,
            isSendingOtp = false,
            countdown = 0,
            otpSent = false,
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Held so that a restart can cancel the running loop.
     */
    private var countdownJob: Job? = null

    // ========== 各种文字处理 ==========
    companion object {
        /** Seconds before the code can be sent again. */
        const val RESEND_SECONDS = 60
        private const val LOG_MESSAGE_LIMIT = 80
        private const val MISSING_DATA_MESSAGE = "Missing data"
        private const val SERVER_ERROR_MESSAGE = "Server error"
        private const val HTTP_ERROR_PREFIX = "HTTP "
        private const val LOGIN_TRACE_TAG = "NoshLoginTrace"
        private const val HTTP_SERVER_ERROR_MIN = 500
        private const val HTTP_SERVER_ERROR_MAX = 599
        /**
         * These texts count as generic only when the code is also 5xx.
         */
        private val GENERIC_HTTP_SERVER_MESSAGES = setOf(
            "Internal Server Error", "Service Unavailable", "Bad Gateway", "Gateway Timeout",
        )
    }

    // ========== situation update ==========
    fun onPhoneChange(value: String) = _uiState.update { it.copy(phone = value) }
    fun onOtpChange(value: String) = _uiState.update { it.copy(otp = value) }
    fun onCountryCodeChange(value: String) = _uiState.update { it.copy(countryCode = value) }
    /**
     * Resets otpSent so that the flag can signal the next send.
     */
    fun consumeOtpSent() = _uiState.update { it.copy(otpSent = false) }


    // ========== 倒计时逻辑 ==========
    fun startCountdown() {
        // Cancels any earlier loop, so two loops never write countdown at once.
        countdownJob?.cancel()
        countdownJob = launchWithCatch {
            // Counts 60, 59, … 1, holding each value about one second, then writes 0 after about
            // 60 s. A countdown of 0 means no wait, both initially and at the end.
            for (i in RESEND_SECONDS downTo 1) {
                _uiState.update { it.copy(countdown = i) }
                delay(1000)
            }
            _uiState.update { it.copy(countdown = 0) }
        }
    }

    fun startCountdownExternal() {
        // isActive != true covers both a null job and a finished one, so a running countdown is
        // never reset back to 60.
        if (countdownJob?.isActive != true) startCountdown()
    }

    /**
     * If requestOtp throws, isSendingOtp goes back to false and the user sees a fixed "send
     * failed" string rather than the raw error.
     */
    fun sendOtp(): Job = launchWithCatch(
        onError = {
            _uiState.update { it.copy(isSendingOtp = false) }
            val context = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
            val errMessage = context.getString(R.string.error_send_otp_failed)
            sendEvent(ShowToastEvent(errMessage))
        },
    ) {
        requestOtp()
    }

    /**
     * Same pattern as sendOtp, but it clears isLoading and shows the login-failed string.
     */
    fun login(): Job = launchWithCatch(
        onError = {
            _uiState.update { it.copy(isLoading = false) }
            val context = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
            val errMessage = context.getString(R.string.error_login_failed) // 锁死一个错误文字信息
            sendEvent(ShowToastEvent(errMessage))
        },
    ) {
        loginAttempt()
    }

    // ========== 我们的信息汇报错误信息的处理 ==========
    fun ErrorResult.toAccountToastMessage(@StringRes fallbackRes: Int): String {
        // The message is trimmed first, so a message of only whitespace counts as empty and gets
        // the fallback.
        val apiMessage = message.trim()
        if (apiMessage.isEmpty()) {
            val emptyContext = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
            return emptyContext.getString(fallbackRes)
        }

        // A message equal to the invalid-code text is returned unchanged
        val context = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
        // This check runs before the filters below, so the invalid-code text is kept even when
        // code is -1.
        if (apiMessage == context.getString(R.string.otp_error_invalid)) return apiMessage

        val isHttp5xx = code in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX

        // Examples: code -1, "HTTP 404", "Unexpected JSON token", "EOF reached" and 503 with
        // "Service Unavailable" all fall back. A 503 with "Account locked" or a 400 with "Bad
        // Gateway" keeps its text. The checks are case-insensitive except the exact matches.
        val shouldFallback = code == -1 ||
            apiMessage == SERVER_ERROR_MESSAGE ||
            apiMessage == MISSING_DATA_MESSAGE ||
            apiMessage.startsWith(HTTP_ERROR_PREFIX, ignoreCase = true) ||
            apiMessage.contains("Exception", ignoreCase = true) ||
            (apiMessage.contains("JSON", ignoreCase = true)) ||
            apiMessage.contains("EOF", ignoreCase = true) ||
            (isHttp5xx && apiMessage in GENERIC_HTTP_SERVER_MESSAGES)

        if (shouldFallback) {
            val fallbackContext = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
            return fallbackContext.getString(fallbackRes)
        }
        return apiMessage
    }
}
