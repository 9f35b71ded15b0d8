/*
 * Launches a background sync of all pending food in syncScope, only when an auth uid is present
 * and 10 seconds have passed since the last launch.
 */
package app.flow.sync

import app.camera.food.PendingFoodSync
import app.food.action.FoodAction
import app.ui.AuthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import logging.LogInstance

class ThrottledSyncCoroutine(
    private val authSession: AuthSession,
    private val lastSyncState: Ref.LongRef,
    private val syncScope: CoroutineScope,
    private val sync: PendingFoodSync,
) {
    suspend operator fun invoke(action: FoodAction) {
        if (AuthSession.currentAuthUid().isEmpty()) return

        // Start at most one sync every 10 seconds
        val now = System.currentTimeMillis()
        // E.g. last 5_000 and now 12_000 give 7_000, under the limit, so nothing starts.
        if (now - lastSyncState.element < 10_000) return

        // Stored before launching, so a sync that later fails still delays the next one.
        lastSyncState.element = now
        syncScope.launch {
            runCatching { sync.syncAll() }.onFailure {
                LogInstance.instance.logInfo()
            }
        }
    }
}
