/*
 * Forwards a value to the wrapped collector only if it passes the filter chosen by type: 0 passes
 * false, 1 passes true, 2 SyncRequested, 3 ConnectivityChanged, and any other number
 * PendingFoodRetryRequested.
 */
package app.flow.sync

import app.food.action.ConnectivityChanged
import app.food.action.FoodAction
import app.food.action.PendingFoodRetryRequested
import app.food.action.SyncRequested
import kotlinx.coroutines.flow.FlowCollector

class TypedFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val type: Int,
) : FlowCollector<Any?> {
    /**
     * A value of the wrong type throws ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?) = when (type) {
        0 -> if (!(value as Boolean)) collector.emit(value) else Unit
        1 -> if (value as Boolean) collector.emit(value) else Unit
        2 -> if ((value as FoodAction) is SyncRequested) collector.emit(value) else Unit
        3 -> if ((value as FoodAction) is ConnectivityChanged) collector.emit(value) else Unit
        else -> if ((value as FoodAction) is PendingFoodRetryRequested) collector.emit(value) else Unit
    }

}
