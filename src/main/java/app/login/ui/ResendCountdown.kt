/*
 * Sets the countdown in UI state to 60, then lowers it by one each second for a minute.
 */
package app.login.ui

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun LoginViewModel.resendCountdown() {
    _uiState.update { it.copy(countdown = 60) }
    repeat(60) {
        delay(1000)
        _uiState.update { state -> state.copy(countdown = (state.countdown - 1).coerceAtLeast(0)) }
    }
}
