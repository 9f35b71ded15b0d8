/*
 * Shows a save animation overlay in Compose, plus the geometry and waiting helpers its content
 * uses. SaveAnimationOverlay reads the holder's state and renders nothing unless a save animation
 * is running with a saved food. It keys all per-run animation, measurement and flag state to the
 * inserted food id, so a new save starts from fresh values. The geometry helpers size the card and
 * compare frames. The suspend helpers poll the holder's state, a Lifecycle or a predicate at fixed
 * intervals until a condition holds or a time limit passes, and return silently on timeout.
 */
package app.overlay

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.Lifecycle
import app.food.action.AnalyticsSink
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs
import kotlin.math.roundToInt

val HANDOFF_PHASES: Set<OverlayPhase> = setOf(OverlayPhase.PeelUpFromSource, OverlayPhase.PreparingHomeHandoff)

@Composable
fun SaveAnimationOverlay(
    stateHolder: OverlayStateHolder,
    analyticsSink: AnalyticsSink,
    modifier: Modifier,
    target: HandoffTarget = HandoffTarget.Home,
) {
    // savedFood is copied to a local val so the null check below smart-casts it to non-null for
    // the content call.
    val peelState by stateHolder.state.collectAsState(); val savedFood = peelState.savedFood
    if (!peelState.isSaveAnimating || savedFood == null) {
        return
    }

    // The key falls back to the saved food's id when no inserted id is present. Every remember
    // below uses it, so a change of key discards progress, alpha, both rects, the measurements and
    // the flags.
    val handoffKey = peelState.lastInsertedLocalFoodId ?: savedFood.id
    val progress = remember(handoffKey) { Animatable(0f) }
    val alpha = remember(handoffKey) { Animatable(0f) }
    val initialRect = remember(handoffKey) { mutableStateOf<Rect?>(null) }
    val landingRect = remember(handoffKey) { mutableStateOf<Rect?>(null) }
    val measuredContentWidthPx = remember(handoffKey) { mutableStateOf(0) }
    val measuredContentHeightPx = remember(handoffKey) { mutableStateOf(0) }
    val measuredSourceCornerRadiusPx = remember(handoffKey) { mutableStateOf(0f) }
    // These flags start false for each key; the content receives the holders and may set them.
    val reportedTranslationStart = remember(handoffKey) { mutableStateOf(false) }
    val reportedRotationStart = remember(handoffKey) { mutableStateOf(false) }
    val overlayReady = remember(handoffKey) { mutableStateOf(false) }

    BoxWithConstraints(modifier = modifier) {
        SaveAnimationOverlayContent(
            handoffKey = handoffKey,
            target = target,
            peelState = peelState,
            progress = progress,
            alpha = alpha,
            reportedTranslationStart = reportedTranslationStart,
            initialRect = initialRect,
            landingRect = landingRect,
            stateHolder = stateHolder,
            measuredContentWidthPx = measuredContentWidthPx,
            measuredContentHeightPx = measuredContentHeightPx,
            measuredSourceCornerRadiusPx = measuredSourceCornerRadiusPx,
            savedFood = savedFood,
            reportedRotationStart = reportedRotationStart,
            overlayReady = overlayReady,
            analyticsSink = analyticsSink,
        )
    }
}

fun setFlag(holder: MutableState<Boolean>, value: Boolean) {
    holder.value = value
}

/**
 * Height comes from width, so the card is always 4:5. Example: 1000 by 2000 gives w 560, left 220,
 * top 320, height 700, so the rect spans 220,320 to 780,1020.
 */
fun cardRect(widthPx: Float, heightPx: Float): Rect {
    val w = widthPx * 0.56f
    val left = (widthPx - w) / 2f
    val top = heightPx * 0.16f
    val height = w * 1.25f
    return Rect(left, top, left + w, top + height)
}

fun computeCardSpec(
    peelState: PeelState,
    targetRect: Rect,
    isKeyboardVisible: Boolean,
    handoffBorderWidthPx: Float,
): OverlayTargetBitmapSpec {
    // Positive sizes stored in state win; otherwise the target rect is rounded and floored at 1,
    // so a 0.3 px wide rect yields 1, not 0.
    val targetWidthPx = peelState.firstItemTargetWidthPx.takeIf { it > 0 }
        ?: targetRect.width.roundToInt().coerceAtLeast(1)
    val targetHeightPx = peelState.firstItemTargetHeightPx.takeIf { it > 0 }
        ?: targetRect.height.roundToInt().coerceAtLeast(1)
    // The keyboard check comes first, so a visible keyboard drops the border even when a stroke
    // width is stored.
    val borderPx = when {
        isKeyboardVisible -> 0f
        peelState.firstItemStrokeWidthPx > 0f -> peelState.firstItemStrokeWidthPx
        else -> handoffBorderWidthPx
    }
    return OverlayTargetBitmapSpec(targetWidthPx, targetHeightPx, borderPx)
}

suspend fun delayAndConfirm(context: Context, external: Any, placeholder: Float, value: Int?, clipSize: Int, imageToken: Int): Boolean {
    // A timeout after 700 ms and an image that could not be loaded both count as false.
    return withTimeoutOrNull(700L) { LoadImageSuspend(context, external, placeholder, value, clipSize, imageToken)() } != null
}

/**
 * Empty or non-finite rects fail. Only the center is tested, inclusively, so a partly off-screen
 * rect such as -100,0 to 100,50 (center 0,25) passes.
 */
fun isCenterInBounds(r: Rect, maxX: Float, maxY: Float): Boolean {
    if (r.width <= 0f || r.height <= 0f) return false
    if (!r.left.isFinite() || !r.top.isFinite() || !r.right.isFinite() || !r.bottom.isFinite()) return false
    val cx = r.center.x; val cy = r.center.y
    return cx in 0f..maxX && cy in 0f..maxY
}

/**
 * Each edge may differ by up to half a pixel.
 */
fun isNearlyEqual(a: Rect, b: Rect): Boolean {
    val epsilon = 0.5f
    return abs(a.left - b.left) <= epsilon && abs(a.top - b.top) <= epsilon &&
        abs(a.right - b.right) <= epsilon && abs(a.bottom - b.bottom) <= epsilon
}

/**
 * The array is read as left, top, width and height, and needs at least four entries.
 */
fun rectFromArray(arr: FloatArray): Rect =
    Rect(arr[0], arr[1], arr[0] + arr[2], arr[1] + arr[3])

/**
 * The id is checked before each delay, so an already reached target returns at once. Time comes
 * from nanoTime, which clock changes do not shift. A target of zero or less skips waiting.
 */
suspend fun awaitCountReached(stateHolder: OverlayStateHolder, target: Long, timeoutMs: Long, pollMs: Long) {
    if (target <= 0L) return
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    while (elapsed() < timeoutMs &&
        stateHolder.state.value.cameraStackDismissedRequestId < target
    ) {
        delay(pollMs)
    }
}

/**
 * Same polling as above, but on the home flight prepared id.
 */
suspend fun awaitTotalReached(stateHolder: OverlayStateHolder, target: Long, timeoutMs: Long, pollMs: Long) {
    if (target <= 0L) return
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    while (elapsed() < timeoutMs &&
        stateHolder.state.value.homeFlightPreparedRequestId < target
    ) {
        delay(pollMs)
    }
}

suspend fun awaitTimeoutCondition(stateHolder: OverlayStateHolder, timeoutMs: Long, pollMs: Long) {
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    while (elapsed() < timeoutMs) {
        val st = stateHolder.state.value
        // Stops when no reset was ever requested (id zero or less) or when the completed id has
        // caught up with the requested one.
        if (st.homeScrollResetRequestId <= 0L ||
            st.homeScrollResetCompletedRequestId >= st.homeScrollResetRequestId
        ) break
        delay(pollMs)
    }
}

suspend fun awaitStarted(lc: Lifecycle, timeoutMs: Long, pollMs: Long) {
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    // Returns at once if the lifecycle is already at least STARTED.
    while (!lc.currentState.isAtLeast(Lifecycle.State.STARTED) && elapsed() < timeoutMs) {
        delay(pollMs)
    }
}

suspend fun awaitPredicate(predicate: () -> Boolean) {
    // Polls about once per 16 ms frame for at most 700 ms.
    awaitPredicateWithInterval(700L, 16L, predicate)
}

suspend fun awaitPredicateWithInterval(timeoutMs: Long, pollMs: Long, predicate: () -> Boolean) {
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    // The predicate is checked before the clock, so it runs at least once even with a zero
    // timeout.
    while (!predicate() && elapsed() < timeoutMs) {
        delay(pollMs)
    }
}

// Returns a frame once it has been seen (within tolerance) on two polls; otherwise the last candidate.
suspend fun detectStableRect(
    stateHolder: OverlayStateHolder,
    screenWidthPx: Float,
    screenHeightPx: Float,
    timeoutMs: Long,
    pollMs: Long,
): Rect? {
    val startNs = System.nanoTime()
    fun elapsed(): Long = (System.nanoTime() - startNs) / 1_000_000
    // stableCount counts matching polls. A differing frame resets it to 1 and becomes the new
    // reference, while polls with no frame or an off-screen frame leave both unchanged. For
    // example, frames A, none, then A shifted by 0.3 px returns on the third poll.
    var stableCount = 0; var lastRect: Rect? = null
    while (elapsed() < timeoutMs) {
        val q = stateHolder.state.value.firstItemFrame?.let { rectFromArray(it) }
            ?.takeIf { isCenterInBounds(it, screenWidthPx, screenHeightPx) }
        if (q != null) {
            if (lastRect != null && isNearlyEqual(q, lastRect)) {
                stableCount++
            } else {
                stableCount = 1
                lastRect = q
            }
            if (stableCount >= 2) return q
        }
        delay(pollMs)
    }
    // On timeout this is the last accepted frame, or null if none passed the bounds check.
    return lastRect
}
