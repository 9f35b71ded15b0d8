/*
 * Lays out the home week screen: a Column holds the week strip and its scroll divider above a
 * HorizontalPager of day pages, and a return-to-current-week button is then drawn over the top-end
 * corner. The strip and the day pager share pagerState, so picking a day in the strip scrolls the
 * day pager. invoke reads state and calls remember, so it must run in composition.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.overlay.OverlayStateHolder
import app.ui.UiEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.diet2.DailyDiet

/**
 * Holds every input of the screen as a field, and invoke is its only behaviour.
 */
internal class WeekContentLambda(
    val weekState: HomeUiState,
    val onWeekSelect: () -> Unit,
    val weekData: HomeWeekPageData?,
    val weekInfo: HomeWeekPageData,
    val selectedWeek: HomeWeekPageData?,
    val spacing: Float,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val onPageChanged: (Int) -> Unit,
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val showToday: Boolean,
    val pageOffset: MutableState<Int?>,
    val theme: OverlayStateHolder,
    val title: String,
    val onDayClick: () -> Unit,
    val dayContent: (Any?) -> Unit,
    val dayRenderer: (Any?, Any?, Any?) -> Unit,
    val onLongPress: (Any?) -> Unit,
    val events: List<DailyDiet>,
    val columns: Int,
    val visible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                val topRef = weekData?.weekData ?: emptyList()
                val bottomRef = selectedWeek?.weekData ?: emptyList()
                val weekEnd = weekInfo.weekData
                // An empty week still gives a limit of 0, so the range stays valid; with 7 days,
                // index 9 clamps to 6 and -1 clamps to 0.
                val weekEndLimit = (if (weekEnd.size < 1) 1 else weekEnd.size) - 1
                val weekPage = weekInfo.selectedDayIndex.coerceIn(0, weekEndLimit)
                val isError = weekState.isWeekStale
                // Keyed on onPageChanged, the coroutine scope and pagerState, so the lambda is
                // rebuilt only when one of them changes.
                val onPageUiState: (Int) -> Unit = remember(onPageChanged, this@WeekContentLambda.scope, pagerState) {
                    { page: Int ->
                        // Day index 2 is pager page 3 (page 0 is the previous-week edge). The pending
                        // page is set before the callback runs and before the scroll starts.
                        val next = page + 1
                        pageOffset.value = next
                        onPageChanged(page)
                        this@WeekContentLambda.scope.launch { ScrollToPageCoroutine(pagerState, next, pageOffset) }
                    }
                }
                // topItems come from weekData and extraItems from selectedWeek, each empty when
                // null. Extras show only while isWeekStale is true, and onPrevious and onNext are
                // passed in as onPageChanged and onSettled.
                WeekPager(
                    topItems = topRef,
                    bottomItems = weekEnd,
                    extraItems = bottomRef,
                    selectedIndex = weekPage,
                    showExtras = isError,
                    swipeFraction = spacing,
                    onPageChanged = onPrevious,
                    onSettled = onNext,
                    graphicsBlock = onPageUiState
                )

                HomeScrollDivider(
                    visible = showToday,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
            Spacer(modifier = Modifier.height(0.dp))

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = iconPadding)
            ) {
                // Builds the page factory, which each pager page calls with its PagerScope
                // receiver and its index.
                val dayPages = WeekPagerContent(
                    firstWeek = weekData,
                    contentStyle = theme,
                    dateKey = title,
                    pagerState = pagerState,
                    pagerConfig = weekState,
                    onClick = onDayClick,
                    onItemSelected = dayContent,
                    onLongPress = dayRenderer,
                    onPageChanged = onLongPress,
                    weeks = events,
                    ruleEditListSizeShort = columns,
                    lastWeek = selectedWeek
                )
                // A null key identifies pages by position, and the gap between pages is twice the
                // side padding.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageSpacing = (iconPadding * 2),
                    key = null,
                    pageContent = { page -> dayPages(this, page) }
                )
            }
        }

        val shouldShow = isAwayFromToday(weekState)
        // If both isAwayFromToday calls return true, this reduces to !visible.value; if the first
        // returns false, the button is never selected.
        val showLatest = shouldShow && (!visible.value || !isAwayFromToday(weekState))

        // Remembered on onWeekSelect only, so the dispatcher persists across recompositions.
        val action = remember(onWeekSelect) {
            UiEventDispatcher(2, onWeekSelect, visible)
        }
        // Top offset grows with one seventh of the available width (one day column)
        val gridWidth = scope.maxWidth.value - 24f - 18f
        // With a maxWidth of 392 dp, gridWidth is 350, dayWidth is 50 and the offset is 104 dp;
        // below 42 dp, dayWidth clamps to 0, which gives 54 dp.
        val dayWidth = (gridWidth / 7f).coerceAtLeast(0f)
        val offsetY = (dayWidth + 38f + 16f).dp

        // Placed after the Column, so it draws above the pagers, and its clicks go through the
        // remembered dispatcher.
        ReturnToCurrentWeekButton(
            modifier = with(scope) { Modifier.align(Alignment.TopEnd) }
                .padding(
                    top = offsetY,
                    end = 28.dp
                ),
            onClick = { action() },
            selected = showLatest
        )
    }
}
