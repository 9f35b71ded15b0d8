package app.overlay

import app.food.action.AnalyticsSink
import app.food.action.FoodPeeledUp
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.Lifecycle
import app.diet2.Food
import kotlin.math.roundToInt
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one of two peel flights, chosen by handoff and the current flight phase; any other pairing
 * returns without touching state. Both flights reset the animatables, pick a frame, size and
 * preload the sticker, then block on gestureActive before setting loading.
 */
suspend fun peekAnimator(
    handoff: HandoffTarget,
    dragAnimatable: Animatable<Float, AnimationVector1D>,
    fadeAnimatable: Animatable<Float, AnimationVector1D>,
    controller: OverlayStateHolder,
    width: Float,
    height: Float,
    config: Food,
    restAlpha: Float,
    context: Context,
    target: Any?,
    resId: Int?,
    durationScale: Float,
    eventSink: AnalyticsSink,
    lifecycle: Lifecycle,
    uiState: State<PeelState>,
    visible: MutableState<Boolean>,
    lastRect: MutableState<Rect?>,
    targetRect: MutableState<Rect?>,
    widthPx: MutableState<Int>,
    heightPx: MutableState<Int>,
    alpha: MutableState<Float>,
    gestureActive: MutableState<Boolean>,
    loading: MutableState<Boolean>,
) {
    // The flight's request id (the home scroll reset asked for when the save started).
    val requestId = controller.state.value.homeScrollResetRequestId
    // Source flight: the sticker stays hidden and only fades in place before the finishing update.
    if (handoff == HandoffTarget.Source && uiState.value.flightPhase == OverlayPhase.PeelUpFromSource) {
        dragAnimatable.snapTo(0f)
        fadeAnimatable.snapTo(0f)

        visible.value = false
        lastRect.value = null
        val stateFrame = controller.state.value.saveAnimationSourceFrame?.let(::rectFromArray)
        // The stored source frame is kept only when isCenterInBounds accepts it for this width and
        // height; otherwise cardRect supplies the frame.
        val frame = stateFrame?.takeIf { isCenterInBounds(it, width, height) } ?: cardRect(width, height)
        targetRect.value = frame
        controller.setOffsets(floatArrayOf(frame.left, frame.top, frame.width, frame.height))
        // Rounding can reach zero, so each size is floored at one pixel; a width of 0.4 rounds to
        // 0 and becomes 1.
        widthPx.value = frame.width.roundToInt().coerceAtLeast(1)
        heightPx.value = frame.height.roundToInt().coerceAtLeast(1)
        // Crop images start fully transparent and others start at restAlpha; the result is then
        // passed to preload as its border argument.
        alpha.value = if (config.isCropImage) 0f else restAlpha
        // When preload returns false, gestureActive keeps its previous value. The wait below then
        // ends only once the flag is set elsewhere.
        if (preload(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
            setFlag(gestureActive, true)
        }
        // Waits until the ready flag is set, either just above or by the sticker once it drew.
        awaitPredicate { gestureActive.value }
        loading.value = true
        fadeAnimatable.animateTo(
            1f,
            tween(
                (850L * durationScale).toLong().coerceAtLeast(850L).toInt(),
                easing = FastOutSlowInEasing
            )
        )
        // Floored the same way, with 320 ms as the minimum pause.
        delay((320L * durationScale).toLong().coerceAtLeast(320L))
        // Finishing work must not be cancelled together with the animation scope.
        withContext(NonCancellable) {
            // Receives the requestId read at entry, before any suspension, not the one current at
            // this point.
            PeelStateUpdater(controller, requestId, eventSink).run()
        }
        return
    }
    // Only the Home handoff in PreparingHomeHandoff goes past this point.
    if (handoff != HandoffTarget.Home || uiState.value.flightPhase != OverlayPhase.PreparingHomeHandoff) {
        return
    }
    dragAnimatable.snapTo(0f)
    fadeAnimatable.snapTo(0f)

    visible.value = true
    val stateFrame = controller.state.value.saveAnimationSourceFrame?.let(::rectFromArray)
    val frame = stateFrame?.takeIf { isCenterInBounds(it, width, height) } ?: cardRect(width, height)
    targetRect.value = frame
    lastRect.value = null
    widthPx.value = frame.width.roundToInt().coerceAtLeast(1)
    heightPx.value = frame.height.roundToInt().coerceAtLeast(1)
    alpha.value = if (config.isCropImage) 0f else restAlpha
    if (preload(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
        setFlag(gestureActive, true)
    }
    awaitPredicate { gestureActive.value }
    loading.value = true

    // Emitted once the sticker is ready, before the home scroll wait begins.
    eventSink.emit(FoodPeeledUp)
    // Home scrolls back to its first card first.
    awaitTimeoutCondition(controller, 800L, 16L)

    // Measures the first card, reloading the sticker at its size when it moved.
    suspend fun measure(rect: Rect) {
        // Records the rect in use; the settle check below compares later rects against it.
        lastRect.value = rect
        val spec = computeCardSpec(controller.state.value, rect, config.isCropImage, restAlpha)
        widthPx.value = spec.widthPx
        heightPx.value = spec.heightPx
        // The spec's strokeWidthPx becomes the alpha and border value passed to preload.
        alpha.value = spec.strokeWidthPx
        // Clearing the flag makes the wait below hold until the new load is done; a leftover true
        // would let it pass at once.
        setFlag(gestureActive, false)
        if (preload(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
            setFlag(gestureActive, true)
        }
        awaitPredicate { gestureActive.value }
    }

    // A null result skips this measurement.
    detectStableRect(controller, width, height, 320L, 16L)?.let { measure(it) }
    awaitTotalReached(controller, requestId, 900L, 16L)
    awaitStarted(lifecycle, 900L, 16L)

    // The target may have moved while the home screen settled; re-measure it.
    val settledRect = detectStableRect(controller, width, height, 560L, 16L)
    if (settledRect != null) {
        val previous = lastRect.value
        // Re-measures only when nothing has been measured yet or the settled rect differs, which
        // avoids reloading for the same rect.
        if (previous == null || !isNearlyEqual(settledRect, previous)) measure(settledRect)
    }

    if (lastRect.value == null) {
        val rect = detectStableRect(controller, width, height, 560L, 16L) ?: run {
            // Fallback card placement when no target rect is reported.
            val cardWidth = (width - 56f) / 2f
            // With a width of 400, cardWidth is 172, giving a rect from (28, 320) to (200, 535).
            Rect(28f, 320f, cardWidth + 28f, cardWidth * 1.25f + 320f)
        }
        measure(rect)
    }

    fadeAnimatable.snapTo(0f)
    dragAnimatable.snapTo(0f)
    // coroutineScope returns only after both launched children finish, so the press feedback
    // always follows both animations.
    coroutineScope {
        // The flight and the fade run side by side (AnimateOverlayContinuation).
        launch { PeelAnimator(dragAnimatable, durationScale).run() }
        launch { fadeInAction(fadeAnimatable, durationScale) }
    }
    // Finishing work must not be cancelled together with the animation scope.
    withContext(NonCancellable) {
        pressFeedbackAction(controller, durationScale, eventSink)
    }
}

/**
 * A null target yields false without calling delayAndConfirm.
 */
private suspend fun preload(context: Context, target: Any?, border: Float, tint: Int?, width: Int, height: Int): Boolean =
    target != null && delayAndConfirm(context, target, border, tint, width, height)
