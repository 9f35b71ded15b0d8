/*
 * Scrolls the home waterfall to place one item's box at an anchor, then marks its request as
 * prepared in the overlay state. The box is scaled, shifted by the grid top and passed to
 * scrollOffsetToAnchor, and the result is clamped into the scroll range before scrolling.
 */
package app.home

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import com.facebook.imageutils.FloatMath
import kotlinx.coroutines.flow.update
import app.overlay.OverlayStateHolder
import kotlin.math.roundToInt

suspend fun autoScrollEffect(
    layoutInfo: HomeWaterfallItem?,
    isAutoScroll: Boolean,
    targetHeightPx: Long,
    instrumentedElapsed: Long,
    intrinsicOffset: Float,

    activeIndex: Float,

    scrollState: ScrollState,
    updateCurrentIndex: (Float) -> Unit,
    stateHolder: OverlayStateHolder?, viewport: MutableState<WaterfallViewport?>
) {
    val currentLayoutInfo = layoutInfo ?: return
    val currentViewport = viewport.value ?: return
    if (!isAutoScroll || targetHeightPx <= 0) return
    // Nothing is done once the elapsed value has reached targetHeightPx.
    if (instrumentedElapsed >= targetHeightPx) return

    // Example: y 100, intrinsicOffset 2 and grid top 40 give 240, and height 50 gives 100.
    val rawNormY = currentLayoutInfo.y * intrinsicOffset + currentViewport.gridContentTopPx
    val scaledNormH = currentLayoutInfo.height * intrinsicOffset
    val targetOffset =
        scrollOffsetToAnchor(rawNormY, scaledNormH, activeIndex, 0.46f)
    // A target beyond 1 px is skipped when the content cannot scroll at all.
    if (targetOffset > 1f && scrollState.maxValue <= 0) return

    val maxScroll = scrollState.maxValue.toFloat().roundToInt().coerceAtLeast(0)
    val targetScroll = FloatMath.clamp(
        targetOffset.roundToInt(), 0, maxScroll
    )

    scrollState.scrollTo(targetScroll)
    // Reports the position actually reached rather than the requested target.
    updateCurrentIndex(scrollState.value.toFloat())

    if (stateHolder == null) return
    // Marks the flight for this request prepared (the overlay waits for it) once the request is
    // at least the current home scroll reset.
    stateHolder.stateFlow.update { cur ->
        if (targetHeightPx > 0 && targetHeightPx >= cur.homeScrollResetRequestId) {
            cur.copy(
                homeFlightPreparedRequestId = targetHeightPx
            )
        } else cur
    }

}
