package app.di.modules2

import auth.TokenRefresher
import bitmap.BitmapInfoCache
import app.week.WeekViewModel
import login.AuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new TokenRefresher from the AuthService resolved in this scope each time the factory
 * runs.
 */
val tokenRefresherFactory: Scope.(ParametersHolder) -> TokenRefresher = {
        get<AuthService>().let(::TokenRefresher)
    }

/**
 * Both dependencies are inferred from BitmapInfoCache's constructor parameter types.
 */
val bitmapInfoCacheFactory: Scope.(ParametersHolder) -> BitmapInfoCache = {
        BitmapInfoCache(get(), get())
    }

/**
 * All three arguments are resolved by constructor parameter type, so each type needs a definition
 * in this scope.
 */
val weekViewModelFactory: Scope.(ParametersHolder) -> WeekViewModel = {
        WeekViewModel(get(), get(), get())
    }
