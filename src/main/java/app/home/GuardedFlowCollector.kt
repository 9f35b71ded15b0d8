/*
 * Packs several flow collectors into one class: kind picks the branch in emit, and callback and
 * holder are cast to whatever that branch needs. Kind 0 turns scroll offset pairs into edge flags,
 * kind 1 handles UI events, kind 2 keeps a copy of a downstream failure, kind 3 skips the first
 * value, kind 4 stops at the first matching value, kind 5 runs an action before forwarding, and
 * any other kind records a scroll reset id. Visibility checks are suppressed so the
 * library-internal AbortFlowException can be thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.runtime.MutableState
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import app.dispatch.UiEvent
import app.food.action.FoodAction
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/** Flow collector whose behaviour is selected by [kind]. */
class GuardedFlowCollector<T>(
    private val kind: Int,
    private val callback: Any,
    private val holder: Any
) : FlowCollector<T> {

    /**
     * Kind 5 takes holder as the action and callback as the downstream collector, so the action
     * sees each value before it is passed on.
     */
    constructor(collector: FlowCollector<T>, action: suspend (T) -> Unit) : this(5, collector, action)

    /**
     * Kind 4 puts the first value the predicate accepts into result.
     */
    constructor(predicate: suspend (T) -> Boolean, result: Ref.ObjectRef<T>) : this(4, predicate, result)

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                // The pair's first number is the offset, and its second is passed to
                // createEdgeFlags; the offset is stored in holder before the callback runs.
                val nextOffset = (pair.first as Number).toInt()
                (holder as MutableState<Float>).value = nextOffset.toFloat()
                (callback as ((EdgeFlags) -> Unit)).invoke(
                    createEdgeFlags(nextOffset.toFloat(), (pair.second as Number).toFloat())
                )
            }
            1 -> {
                val event = value as UiEvent
                val message = holder as MutableState<String?>
                when (event) {
                    is EmptyResult -> {
                        message.value = null
                        (callback as (() -> Unit)).invoke()
                    }
                    is ShowToastEvent -> message.value = event.message
                    else -> {}
                }
            }
            2 -> {
                try {
                    (callback as FlowCollector<T>).emit(value)
                } catch (error: Throwable) {
                    (holder as Ref.ObjectRef<Throwable?>).element = error
                    // Rethrowing keeps the failure moving upstream, while holder keeps a copy for
                    // the caller.
                    throw error
                }
            }
            3 -> {
                val counter = callback as Ref.IntRef
                // Exactly one value is dropped: for values a, b, c the counter goes from 0 to 1 on
                // a, then b and c are forwarded.
                if (counter.element >= 1) {
                    (holder as FlowCollector<T>).emit(value)
                    return
                }
                counter.element = counter.element + 1
            }
            4 -> {
                val shouldStop = (callback as suspend (T) -> Boolean)(value)
                if (shouldStop) {
                    (holder as Ref.ObjectRef<T>).element = value
                    // The throw ends collection upstream once the match has been stored.
                    throw AbortFlowException(this)
                }
            }
            5 -> {
                (holder as suspend (T) -> Unit)(value)
                (callback as FlowCollector<T>).emit(value)
            }
            else -> {
                if (value !is FoodAction.SaveFood) return
                val started = holder as MutableState<Long>
                // Only the first SaveFood seen while holder is 0 records the id; later ones leave
                // it unchanged.
                if (started.value != 0L) return
                started.value = (callback as FoodResultActivity).stateHolder.state.value.homeScrollResetRequestId
            }
        }
    }
}
