/*
 * Calls prepare on the Analytics dependency, then syncs all pending food; a throw from prepare
 * skips syncAll, and any failure is only logged.
 */
package app.flow.sync

import app.camera.food.PendingFoodSync
import app.pendingfood.Analytics
import logging.LogInstance

class SequenceCoroutine(
    private val recordPointUseCase: Analytics,
    private val sync: PendingFoodSync,
) {
    suspend operator fun invoke() {
        runCatching {
            recordPointUseCase.prepare()
            sync.syncAll()
        }.onFailure {
            LogInstance.instance.logInfo()
        }
    }
}
