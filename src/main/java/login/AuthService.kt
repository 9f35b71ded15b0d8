package login

import app.sse.FetchResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Phone + SMS-code sign-in and the session it leaves behind. [AuthServiceImpl][com.ixrara.nosh.feature.account.service.AuthServiceImpl]
 * is the app's implementation.
 */
interface AuthService {
    val isAuthenticated: StateFlow<Boolean>
    val maskedPhone: String
    val uid: String

    fun currentToken(): String

    suspend fun sendOtp(phone: String, countryCode: String): FetchResult<Unit>

    suspend fun loginWithOtp(phone: String, countryCode: String, code: String): FetchResult<LoginResult>

    suspend fun logout(extraCleanup: suspend () -> Unit)

    suspend fun refreshUserInfo()
}
