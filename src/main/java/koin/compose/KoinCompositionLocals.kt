/*
 * Holds composition locals whose defaults come from the started Koin instance, throwing
 * IllegalStateException if Koin has not been started.
 */
package koin.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import app.inject.core.DiScope
import app.inject.core.KoinPlatformTools

internal object KoinCompositionLocals {
    /**
     * Defaults to the root scope when no provider sets one.
     */
    val koinScopeLocal = compositionLocalOf<DiScope> {
        val koin = KoinPlatformTools.koin ?: throw IllegalStateException("KoinApplication has not been started")
        koin.logger.log(2)
        koin.scopeRegistry.rootScope
    }

    private val koinApplicationLocal = compositionLocalOf {
        val koin = KoinPlatformTools.koin ?: throw IllegalStateException("KoinApplication has not been started")
        koin.logger.log(2)
        koin
    }

    /**
     * Returns the nearest provided scope, or the root scope by default.
     */
    @Composable
    fun currentKoinScope(): DiScope = koinScopeLocal.current
}
