package app.overlay

import analytics.AnalyticsEvent
import app.food.action.AnalyticsSink
import android.content.Context
import androidx.compose.animation.core.Animatable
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Only two combinations act: Source while peeling up from the source, and Home while preparing the
 * home handoff. Any other handoff/phase pair returns without touching state.
 */
suspend fun peekAnimator(
    handoff: HandoffTarget,
    dragAnimatable: Animatable<Float, *>,
    fadeAnimatable: Animatable<Float, *>,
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
    visible: androidx.compose.runtime.MutableState<Boolean>,
    lastRect: androidx.compose.runtime.MutableState<Rect?>,
    targetRect: androidx.compose.runtime.MutableState<Rect?>,
    widthPx: androidx.compose.runtime.MutableState<Int>,
    heightPx: androidx.compose.runtime.MutableState<Int>,
    alpha: androidx.compose.runtime.MutableState<Float>,
    gestureActive: androidx.compose.runtime.MutableState<Boolean>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    offsetState: androidx.compose.runtime.MutableState<Float>
) {
    if (handoff == HandoffTarget.Source && uiState.value.flightPhase == OverlayPhase.PeelUpFromSource) {
        dragAnimatable.snapTo(0f)
        fadeAnimatable.snapTo(0f)

        visible.value = false
        lastRect.value = null
        val stateFrame = controller.state.value.frame?.toRect()
        // A stored frame is reused only if its centre lies inside width x height; otherwise the
        // default card rect is used.
        val frame = stateFrame?.takeIf { it.isCenterInBounds(width, height) } ?: cardRect(width, height)
        targetRect.value = frame
        controller.setFrame(floatArrayOf(frame.left, frame.top, frame.width, frame.height))
        // Clamped to at least 1 px because a frame under half a pixel wide rounds to 0.
        widthPx.value = frame.width.roundToInt().coerceAtLeast(1)
        heightPx.value = frame.height.roundToInt().coerceAtLeast(1)
        alpha.value = if (config.transparent) 0f else restAlpha
        if (preloadImage(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
            setImageReady(gestureActive, true)
        }
        // Suspends until the ready flag is set, either just above or later elsewhere when
        // preloadImage returned false.
        awaitCondition { gestureActive.value }
        loading.value = true
        fadeAnimatable.animateTo(
            1f,
            tween(
                com.facebook.imageutils.c_2.f((850L * durationScale).toLong(), 850L).toInt(),
                easing = FastOutSlowInEasing
            )
        )
        delay(com.facebook.imageutils.c_2.f((320L * durationScale).toLong(), 320L))
        // Read after the fade and delay so an insert made during the animation is included.
        val latestFoodId = controller.state.value.lastInsertedLocalFoodId
        // Finishing work must not be cancelled together with the animation scope.
        withContext(NonCancellable) {
            finishSourceReveal(controller, latestFoodId, eventSink)
        }
        return
    }
    if (handoff != HandoffTarget.Home || uiState.value.flightPhase != OverlayPhase.PreparingHomeHandoff) {
        return
    }
    dragAnimatable.snapTo(0f)
    fadeAnimatable.snapTo(0f)

    visible.value = true
    val stateFrame = controller.state.value.frame?.toRect()
    val frame = stateFrame?.takeIf { it.isCenterInBounds(width, height) } ?: cardRect(width, height)
    targetRect.value = frame
    lastRect.value = null
    widthPx.value = frame.width.roundToInt().coerceAtLeast(1)
    heightPx.value = frame.height.roundToInt().coerceAtLeast(1)
    alpha.value = if (config.transparent) 0f else restAlpha
    if (preloadImage(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
        setImageReady(gestureActive, true)
    }
    awaitCondition { gestureActive.value }
    loading.value = true

    // Clear any leftover peel gesture before the home handoff starts.
    controller.mutableState.update {
        // Returning the same instance when nothing is set leaves the state unchanged, so no new
        // value is emitted.
        if (it.peelAnchor != null || it.offset != 0f || it.peelWidth != 0 || it.peelHeight != 0 || it.peelProgress != 0f) {
            it.copy(peelAnchor = null, offset = 0f, peelWidth = 0, peelHeight = 0, peelProgress = 0f)
        } else {
            it
        }
    }
    eventSink.record(AnalyticsEvent.FoodPeeledUp)
    awaitHomeSettled(controller, 800L, 16L)

    val firstRect = awaitTargetRect(controller, width, height, 320L, 16L)
    if (firstRect != null) {
        lastRect.value = firstRect
        val state = controller.state.value
        offsetState.value = state.offset
        val metrics = computeOverlayMetrics(state, firstRect, config.transparent, restAlpha)
        widthPx.value = metrics.widthPx
        heightPx.value = metrics.heightPx
        alpha.value = metrics.alpha
        // Clears the ready flag first so the await below waits for this reload instead of passing
        // on the earlier one.
        setImageReady(gestureActive, false)
        if (preloadImage(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
            setImageReady(gestureActive, true)
        }
        awaitCondition { gestureActive.value }
    }

    val latestFoodId = controller.state.value.lastInsertedLocalFoodId
    controller.mutableState.update {
        // Only moves lastHandledFoodId forward. It needs a positive id that is not older than the
        // current insert, so a stale or zero id never lowers it.
        if (latestFoodId > 0L && latestFoodId >= it.lastInsertedLocalFoodId && it.lastHandledFoodId < latestFoodId) {
            it.copy(lastHandledFoodId = latestFoodId)
        } else {
            it
        }
    }
    awaitFoodHandled(controller, latestFoodId, 900L, 16L)
    awaitResumed(lifecycle, 900L, 16L)

    // The target may have moved while the home screen settled; re-measure it.
    val settledRect = awaitTargetRect(controller, width, height, 560L, 16L)
    if (settledRect != null) {
        val previous = lastRect.value
        // An unchanged rect keeps the current image and skips a reload.
        if (previous == null || !isSameRect(settledRect, previous)) {
            lastRect.value = settledRect
            val state = controller.state.value
            offsetState.value = state.offset
            val metrics = computeOverlayMetrics(state, settledRect, config.transparent, restAlpha)
            widthPx.value = metrics.widthPx
            heightPx.value = metrics.heightPx
            alpha.value = metrics.alpha
            setImageReady(gestureActive, false)
            if (preloadImage(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
                setImageReady(gestureActive, true)
            }
            awaitCondition { gestureActive.value }
        }
    }

    // Reached only when neither earlier measurement produced a rect.
    if (lastRect.value == null) {
        val rect = awaitTargetRect(controller, width, height, 560L, 16L) ?: run {
            // Fallback card placement when no target rect is reported.
            val cardWidth = (width - 56f) / 2f
            // The default is half the width minus 28 px margins, with height 1.25 x width. For
            // width 400: cardWidth 172, rect (28, 320, 200, 535).
            Rect(28f, 320f, cardWidth + 28f, cardWidth * 1.25f + 320f)
        }
        lastRect.value = rect
        val state = controller.state.value
        offsetState.value = state.offset
        val current = lastRect.value
        if (current != null) {
            val metrics = computeOverlayMetrics(state, current, config.transparent, restAlpha)
            widthPx.value = metrics.widthPx
            heightPx.value = metrics.heightPx
            alpha.value = metrics.alpha
            setImageReady(gestureActive, false)
            if (preloadImage(context, target, alpha.value, resId, widthPx.value, heightPx.value)) {
                setImageReady(gestureActive, true)
            }
            awaitCondition { gestureActive.value }
        }
    }

    // Both animations restart from 0 so playback never resumes from a partial value left by
    // earlier steps.
    fadeAnimatable.snapTo(0f)
    dragAnimatable.snapTo(0f)
    coroutineScope {
        playHomeHandoff(fadeAnimatable, durationScale, dragAnimatable)
    }
    // Finishing work must not be cancelled together with the animation scope.
    withContext(NonCancellable) {
        finishHomeHandoff(controller, durationScale, eventSink)
    }
}
