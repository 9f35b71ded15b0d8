package app.login.ui

/**
 * Login UI 状态
 */
data class LoginUiState(
    val phone: String,
    val countryCode: String,
    val otp: String,
    val isLoading: Boolean,
    val isSendingOtp: Boolean,
    val countdown: Int,
    val otpSent: Boolean,
)
