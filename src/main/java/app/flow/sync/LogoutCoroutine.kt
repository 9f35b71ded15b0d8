package app.flow.sync

import login.AuthService

class LogoutCoroutine(private val auth: AuthService) {
    /**
     * Calls AuthService.logout with no extra cleanup and returns nothing.
     */
    suspend operator fun invoke() {
        auth.logout {}
    }
}
