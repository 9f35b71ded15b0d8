/*
 * Resolves Analytics from the given scope on each run and awaits its flush.
 */
package app.di.modules2

import org.koin.core.scope.Scope
import app.pendingfood.Analytics

class PrefetchStoreJob(
    private val scope: Scope,
) {
    suspend fun run() {
        val analytics = scope.get<Analytics>()
        analytics.flush()
    }
}
