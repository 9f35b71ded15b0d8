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

    suspend fun send(event: FoodAction) = flow.emit(event)

    suspend fun emit(event: FoodAction) = flow.emit(event)

    /** For callers outside a coroutine; false when the buffer is full. */
    fun tryEmit(event: FoodAction): Boolean = flow.tryEmit(event)
}
