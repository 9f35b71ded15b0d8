/*
 * Carries a login outcome as a nullable user id and a new-user flag.
 */
package login

data class LoginResult(
    val userId: String?,
    val isNewUser: Boolean,
)
