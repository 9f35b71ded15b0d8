package app.flow.sync

import app.camera.food.PendingFoodSync
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.pendingfood.Analytics
import app.ui.AuthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Starts the pending-food sync workers on an app-wide scope (nothing else starts them): one
 * prepare-and-sync at start, then a sync on every SyncRequested or ConnectivityChanged (at most one
 * per 10 s, signed in only), and a lookup of the record on every PendingFoodRetryRequested.
 */
class PendingSyncStarter(
    private val events: AnalyticsSink,
    private val authSession: AuthSession,
    private val analytics: Analytics,
    private val sync: PendingFoodSync,
) {
    fun start(scope: CoroutineScope) {
        scope.launch { SequenceCoroutine(analytics, sync)() }
        val throttled = ThrottledSyncCoroutine(authSession, Ref.LongRef(), scope, sync)
        val onSync = FlowCollector<Any?> { throttled(it as FoodAction) }
        scope.launch { events.events.collect(TypedFilterCollector(onSync, 2)) }
        scope.launch { events.events.collect(TypedFilterCollector(onSync, 3)) }
        val onRetry = FlowCollector<Any?> { SendCoroutine(sync, it as FoodAction)() }
        scope.launch { events.events.collect(TypedFilterCollector(onRetry, 4)) }
    }
}
