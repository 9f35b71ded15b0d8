package app.login.state

import login.AuthService

/** Whether a user is signed in now, as the session says. */
class LoginState(private val authService: AuthService) {
    val isLoggedIn: Boolean
        get() = authService.isAuthenticated.value
}
