package app.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import login.AuthService

/**
 * The profile's user info: [perform] fetches it again (GET /api/userinfo through
 * [AuthService.refreshUserInfo]) and publishes the uid and the masked phone.
 */
class ClearTextAction(private val authService: AuthService) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _profile = MutableStateFlow(authService.uid to authService.maskedPhone)

    /** The uid (empty while unknown) and the masked phone. */
    val profile: StateFlow<Pair<String, String>> = _profile.asStateFlow()

    fun perform() {
        scope.launch {
            authService.refreshUserInfo()
            _profile.value = authService.uid to authService.maskedPhone
        }
    }
}
