package app.feature.safe

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.imageutils.c_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.AuthService

data class AccountSafeUiState(
    @JvmField val uid: String = "",
    val email: String = "",
    val name: String = "",
    val photoEnabled: Boolean = false,
    val loggedIn: Boolean = false,
    val showDelete: Boolean = false,
    val deleteEnabled: Boolean = true,
    val showLogoutConfirm: Boolean = false,
)

sealed class AccountSafeUiEvent {
    data class Toast(val message: String) : AccountSafeUiEvent()
    data class ToastResId(val messageRes: Int) : AccountSafeUiEvent()
    data class RestoreFailed(val rawMessage: String?) : AccountSafeUiEvent()
    /** The session has ended here (logout or delete): the screen opens pre-login. */
    object LoggedOut : AccountSafeUiEvent()
}

/** The account details kept on this device (SharedPreferences "account_safe"); deleting the account clears them. */
class AccountSafeStore {
    private val prefs get() = checkNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
        .getSharedPreferences("account_safe", Context.MODE_PRIVATE)

    fun load(state: AccountSafeUiState): AccountSafeUiState = prefs.run {
        state.copy(email = getString("email", state.email).orEmpty(), name = getString("name", state.name).orEmpty())
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}

/**
 * The account and security sheet: the account's rows, logout behind a confirm, and account
 * deletion behind its overlay. Deleting clears what this device keeps and signs out; it makes no
 * server call.
 */
class AccountSafeViewModel(
    private val authService: AuthService,
    private val store: AccountSafeStore,
) : ViewModel() {
    @JvmField
    val state = MutableStateFlow(
        store.load(AccountSafeUiState(uid = authService.uid, name = authService.maskedPhone, loggedIn = authService.isAuthenticated.value))
    )
    val uiState: StateFlow<AccountSafeUiState> = state.asStateFlow()

    private val events = Channel<AccountSafeUiEvent>(Channel.BUFFERED)
    val uiEvent: Flow<AccountSafeUiEvent> = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            authService.isAuthenticated.collect { loggedIn -> state.update { it.copy(loggedIn = loggedIn) } }
        }
    }

    fun setDeleteVisible(visible: Boolean) = state.update { it.copy(showDelete = visible) }

    fun setLogoutConfirmVisible(visible: Boolean) = state.update { it.copy(showLogoutConfirm = visible) }

    fun logout() {
        state.update { it.copy(showLogoutConfirm = false) }
        viewModelScope.launch { authService.logout {}; events.send(AccountSafeUiEvent.LoggedOut) }
    }

    fun deleteAccount() {
        state.update { it.copy(deleteEnabled = false) }
        viewModelScope.launch {
            runCatching { authService.logout { store.clear() } }
                .onSuccess { events.send(AccountSafeUiEvent.LoggedOut) }
                .onFailure { events.send(AccountSafeUiEvent.RestoreFailed(it.message)) }
            state.update { it.copy(deleteEnabled = true, showDelete = false) }
        }
    }
}

/** The sheet's actions by kind: 0 open delete, 1 ask to log out, 2 close that, 3 log out, 4 close delete, 5 delete. */
class AccountSafeAction(private val viewModel: AccountSafeViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.setDeleteVisible(true)
            1 -> viewModel.setLogoutConfirmVisible(true)
            2 -> viewModel.setLogoutConfirmVisible(false)
            3 -> viewModel.logout()
            4 -> viewModel.setDeleteVisible(false)
            else -> viewModel.deleteAccount()
        }
    }
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
