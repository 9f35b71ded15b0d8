package app.di.modules2

import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import kotlinx.coroutines.coroutineScope
import org.koin.core.scope.Scope

/** The cleanup that logout runs: flushes the pending-food analytics, then deletes the pending images. */
class ClearPendingImagesJob(
    private val scope: Scope,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // coroutineScope suspends until the flush finishes, so it always ends before the
        // directory is deleted.
        coroutineScope {
            val prefetchJob = PrefetchStoreJob(scope)
            prefetchJob.run()
        }
        val store = scope.get<PendingFoodImageStore>()
        // Removes the pending directory and everything beneath it.
        store.pendingDir.deleteRecursively()
    }
}
