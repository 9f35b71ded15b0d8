package app.di.modules2

import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import kotlinx.coroutines.runBlocking
import org.koin.core.scope.Scope

class ClearPendingImagesJob(
    private val scope: Scope,
) {
    suspend fun run() {
        // runBlocking holds this thread until the flush finishes, so it always ends before the
        // directory is deleted.
        runBlocking {
            val prefetchJob = PrefetchStoreJob(scope)
            prefetchJob.run()
        }
        val store = scope.get<PendingFoodImageStore>()
        // Removes the pending directory and everything beneath it.
        store.pendingDir.deleteRecursively()
    }
}
