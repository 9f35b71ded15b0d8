package app.support

import app.ui.AuthSession

/** Whether a user is signed in: a session token is stored. */
class NetworkState(private val session: AuthSession) {
    fun isLoggedIn(): Boolean = session.tokenStore.getAuthToken().isNotEmpty()
}
