/*
 * Lays out one day page as a scrollable day container plus a bottom fade and a bottom scrim that
 * move with a shared rubber-band offset. Scroll position is measured from the bottom (maxValue
 * minus value), so 0 means resting at the end of the content. That distance yields a reveal
 * fraction that drives the header offsets, the scrim entry progress and the return alpha. When the
 * page becomes current, or a pager reset is requested, it snaps the rubber band to zero and
 * scrolls to the end. While current, it reports the from-bottom offset to the caller on each
 * change.
 */
package app.home

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.diet2.DailyDiet
import app.diet2.Food

@Composable
internal fun BoxWithConstraintsScope.DayPageContent2(
    dayItem: DailyDiet,
    dayMetadata: DayMetadata?,
    isCurrentPage: Boolean,
    pagerResetRequestId: Long,
    onScrollOffsetChange: (Float) -> Unit,
    onRequestRetry: () -> Unit,
    currentDate: String,
    onRequestSync: (String) -> Unit,
    onRecordClick: (Food, Int, Int) -> Unit,
) {
    val viewportHeight = maxHeight
    // Content is at least the viewport minus 96dp, floored at 240dp; e.g. a 300dp viewport gives
    // max(204, 240) = 240dp.
    val contentMinHeight = maxOf(viewportHeight - 96.dp, 240.dp)
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    val viewportHeightPx = with(density) { viewportHeight.toPx() }
    val headerRevealHeightPx = with(density) { 96.dp.toPx() }
    val headerInitialRevealHeightPx = with(density) { 95.dp.toPx() }
    val stripShowcaseRevealHeightPx = with(density) { 200.dp.toPx() }
    val bottomFadeOvershoot = PaperBottomFadeOvershoot
    val stripHideThresholdPx = with(density) { 120.dp.toPx() }
    // Distance scrolled up from the bottom; it is 0 when the page rests at its end, where the
    // reset effect below places it.
    val scrolledUpPx = scrollState.maxValue - scrollState.value
    // Revealed fraction: 1 at the bottom, falling linearly to 0 after 120dp of upward scroll; e.g.
    // 60dp up gives (120 - 60) / 120 = 0.5. The zero-threshold branch avoids a division by zero.
    val revealFraction = if (stripHideThresholdPx <= 0f) {
        1f
    } else {
        ((stripHideThresholdPx - scrolledUpPx) / stripHideThresholdPx).coerceIn(0f, 1f)
    }
    // Together with the next two lines: at fraction 1 the composite offset is 95 + 0 = 95, at
    // fraction 0 it is 0 + 50 = 50, and at 0.5 it is 47.5 + 25 = 72.5.
    val realtimeHeaderVisibleOffset = revealFraction.coerceIn(0f, 1f) * 95f
    val revealedHeaderLayerOffset = (1f - revealFraction.coerceIn(0f, 1f)) * 50f
    val compositeHeaderRevealOffset = realtimeHeaderVisibleOffset + revealedHeaderLayerOffset
    // Inverse of the reveal, so the return-to-top alpha reaches 1 once the page is 120dp or more
    // above its bottom.
    val scrollTopReturnAlpha = 1f - revealFraction.coerceIn(0f, 1f)
    val stripScrolledUpFlowProgress = revealFraction.coerceIn(0f, 1f)
    val stripRubberBandOffsetState = remember {
        mutableFloatStateOf(0f)
    }
    val stripRubberBandSnapState = remember {
        mutableStateOf(false)
    }
    // Keyed on the date, so a new day starts from 0 instead of keeping the previous day's
    // position; the state is handed to DayContentContainer.
    val syncMessageStartY = remember(dayItem.date) {
        mutableFloatStateOf(0f)
    }
    // The header floats once the sync message starts below the visible area.
    val floatingHeaderTargetOffset = if (syncMessageStartY.floatValue > maxOf(
            viewportHeightPx - maxOf(headerInitialRevealHeightPx, 0f),
            0f,
        ) + 1f
    ) {
        // E.g. an 800px viewport at density 2 gives a 190px reveal height and a threshold of 800 -
        // 190 + 1 = 611, so a start Y of 612 selects 95.
        95f
    } else {
        0f
    }
    // Springs with a bouncy spec toward the target offset, but jumps in zero time while the snap
    // flag is set, as during the page reset.
    val stripRubberBandOffset = animateFloatAsState(
        targetValue = stripRubberBandOffsetState.floatValue,
        animationSpec = if (stripRubberBandSnapState.value) {
            tween(durationMillis = 0)
        } else {
            spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessMediumLow,
            )
        },
        label = "homeRubberBandOffset",
    )
    // The listener holds the same offset and snap states, so whatever it writes there feeds
    // stripRubberBandOffset; it is rebuilt only when the scroll state or the 200dp reveal height
    // changes.
    val stripWheelRubberBandListener = remember(scrollState, stripShowcaseRevealHeightPx) {
        StripWheelRubberBandListener(
            stripRubberBandOffsetState,
            stripRubberBandSnapState,
            scrollState,
            stripShowcaseRevealHeightPx,
        )
    }
    val scrollOffsetState = remember {
        mutableStateOf(0f)
    }
    // Without metadata both highlight ids fall back to 0.
    val metadataState = dayMetadata?.state?.collectAsState()
    val metadataValue = metadataState?.value
    val highlightServerId = metadataValue?.listHighlightServerId ?: 0L
    val highlightRequestId = metadataValue?.historyInsertionRequestId ?: 0L
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.toFloat()
    // Without records the spacing scales with the screen height.
    val emptyStateSpacing = if (dayItem.records.isNotEmpty() || screenHeightDp <= 0f) {
        40f
    } else {
        screenHeightDp * 40f / 874f
    }

    // Runs whenever the page becomes current or a new reset id arrives. The snap flag goes on
    // before the offset is zeroed so the offset jumps rather than springs, and goes off only after
    // the scroll so later changes bounce again. The caller is told 0 because the page now sits at
    // its end.
    LaunchedEffect(isCurrentPage, pagerResetRequestId) {
        if (!isCurrentPage) return@LaunchedEffect
        stripRubberBandSnapState.value = true
        stripRubberBandOffsetState.floatValue = 0f
        scrollState.scrollTo(scrollState.maxValue)
        scrollOffsetState.value = 0f
        onScrollOffsetChange(0f)
        stripRubberBandSnapState.value = false
    }

    // Restarts when the page changes current state; a non-current page returns at once, which ends
    // the previous collector, so only the current page reports offsets.
    LaunchedEffect(isCurrentPage, scrollState) {
        if (!isCurrentPage) return@LaunchedEffect
        snapshotFlow { (scrollState.maxValue - scrollState.value).toFloat() }
            .collect { offset ->
                scrollOffsetState.value = offset
                onScrollOffsetChange(offset)
            }
    }

    // Providing null removes the default overscroll effect inside the day content.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        DayContentContainer(
            wheelRubberBandListener = stripWheelRubberBandListener,
            scrollState = scrollState,
            viewportHeight = viewportHeight,
            stripRubberBandOffset = stripRubberBandOffset,
            item = dayItem,
            isCurrentPage = isCurrentPage,
            metadataValue = metadataValue,
            onRequestRetry = onRequestRetry,
            contentMinHeight = contentMinHeight,
            emptyStateSpacing = emptyStateSpacing,
            floatingHeaderTargetOffset = floatingHeaderTargetOffset,
            metadata = dayMetadata,
            currentDate = currentDate,
            highlightServerId = highlightServerId,
            highlightRequestId = highlightRequestId,
            onScrollOffsetChange = onScrollOffsetChange,
            onRequestSync = onRequestSync,
            onRecordClick = onRecordClick,
            syncMessageStartY = syncMessageStartY,
            headerRevealHeightPx = headerRevealHeightPx,
            scrollOffsetState = scrollOffsetState,
        )
    }

    // Both overlays read the same animated offset inside graphicsLayer, so they move with the
    // bounce through a layer update without recomposing.
    PaperBottomFade(
        visibleOffsetPx = revealedHeaderLayerOffset,
        maskStartY = 120.dp,
        headerAlpha = scrollTopReturnAlpha,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .graphicsLayer {
                translationY = stripRubberBandOffset.value
            },
    )

    PaperBottomScrim(
        visibleOffsetPx = compositeHeaderRevealOffset,
        entryProgress = stripScrolledUpFlowProgress,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .graphicsLayer {
                translationY = stripRubberBandOffset.value
            },
    )
}
