package app.food.action

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus (one Koin single): screens and workers send [FoodAction]s, collectors
 * of [events] apply them. Events sent while nobody collects are dropped.
 */
class AnalyticsSink {
    private val flow = MutableSharedFlow<FoodAction>(extraBufferCapacity = 64)

    val events: SharedFlow<FoodAction> = flow.asSharedFlow()

    /** The same events, as the camera page's effect collector names them. */
    val eventFlow: SharedFlow<FoodAction> get() = events

    /** The same events, as the result page's state collector names them. */
    val mainContentState: SharedFlow<FoodAction> get() = events

    suspend fun send(event: FoodAction) = flow.emit(event)

    suspend fun emit(event: FoodAction) = flow.emit(event)

    /** For callers outside a coroutine; false when the buffer is full. */
    fun tryEmit(event: FoodAction): Boolean = flow.tryEmit(event)
}
