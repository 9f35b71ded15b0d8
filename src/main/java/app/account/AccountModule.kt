package app.account

import app.di.modules.DefinitionFactory
import app.di.modules2.tokenRefresherFactory
import app.feature.safe.AccountSafeStore
import app.feature.safe.AccountSafeViewModel
import app.login.state.LoginState
import app.text.ClearTextAction
import app.settings.ui.PhoneViewModel
import app.support.NetworkState
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import login.AuthService
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** Sign-in, the session state and the account and security sheet. */
val accountModule = module {
    // DF24 builds an AccountSafeStore and DF27 a NetworkState, under the types their users resolve.
    single<AccountSafeStore> { DefinitionFactory(0x18)(this, it) as AccountSafeStore }
    viewModel<PhoneViewModel> { DefinitionFactory(0x19)(this, it) as PhoneViewModel }
    viewModel<AccountSafeViewModel> { DefinitionFactory(0x1a)(this, it) as AccountSafeViewModel }
    single<NetworkState> { DefinitionFactory(0x1b)(this, it) as NetworkState }
    single<AuthService> { DefinitionFactory(0x1c)(this, it) as AuthService }
    viewModel<LoginViewModel> { DefinitionFactory(0x1d)(this, it) as LoginViewModel }
    // The profile screen's sign-in state and its clear-text action.
    single { LoginState(get()) }
    single<ClearTextAction>(definition = tokenRefresherFactory)
}
