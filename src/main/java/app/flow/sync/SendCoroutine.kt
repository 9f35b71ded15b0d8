/*
 * Looks up pending food for the uid of a PendingFoodRetryRequested action; any failure, a wrong
 * action type included, is caught and only logged.
 */
package app.flow.sync

import app.camera.food.PendingFoodSync
import app.food.action.FoodAction
import app.food.action.PendingFoodRetryRequested
import logging.LogInstance

class SendCoroutine(
    private val sync: PendingFoodSync,
    private val action: FoodAction,
) {
    suspend operator fun invoke() {
        runCatching { sync.findPendingFood((action as PendingFoodRetryRequested).uid) }
            .onFailure {
                LogInstance.instance.logInfo()
            }
    }
}
