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
import com.facebook.imageutils.c_2
import kotlinx.coroutines.CoroutineScope

/**
 * Content for a BoxWithConstraints: a week strip with a pager of day pages below it, plus a
 * return-to-current-week button overlaid in the top-right corner.
 */
internal class WeekContentLambda(
    val weekState: HomeUiState,
    val onWeekSelect: () -> Unit,
    val weekData: WeekPageData?,
    val weekInfo: WeekPageData,
    val selectedWeek: WeekPageData?,
    val spacing: Float,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val onPageChanged: (Int) -> Unit,
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val showToday: Boolean,
    val pageOffset: MutableState<Int>,
    val theme: OverlayStateHolder,
    val title: String,
    val onDayClick: () -> Unit,
    val dayContent: (Int) -> Unit,
    val dayRenderer: @Composable (Int) -> Unit,
    val onLongPress: (Int) -> Unit,
    val events: List<Any?>,
    val columns: Int,
    val visible: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // A missing previous or next week becomes an empty list, so WeekPager always
                // receives non-null lists.
                val topRef = weekData?.weekData ?: emptyList()
                val bottomRef = selectedWeek?.weekData ?: emptyList()
                val weekEnd = weekInfo.weekData
                // An empty week gives 0 instead of -1, so this upper bound is never negative;
                // seven days give 6.
                val weekEndLimit = (if (weekEnd.size < 1) 1 else weekEnd.size) - 1
                val weekPage = c_2.j(
                    weekInfo.selectedDayIndex,
                    0,
                    weekEndLimit
                )
                val isError = weekState.isWeekStale()
                // Rebuilt only when onPageChanged, the coroutine scope or pagerState changes; the
                // pageOffset captured on first composition is kept.
                val onPageUiState = remember(onPageChanged, this@WeekContentLambda.scope, pagerState) {
                    MultiActionLambda(onPageChanged, this@WeekContentLambda.scope, pageOffset, pagerState, 0)
                }
                WeekPager(
                    prevWeek = topRef,
                    nextWeek = bottomRef,
                    selectedWeek = weekEnd,
                    selectedWeekIndex = weekPage,
                    isError = isError,
                    spacing = spacing,
                    onPrevious = onPrevious,
                    onNext = onNext,
                    onPageChanged = onPageUiState
                )

                homeScrollDivider(
                    show = showToday,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
            Spacer(modifier = Modifier.height(0.dp))

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = iconPadding)
            ) {
                // Page spacing is twice iconPadding, matching the horizontal padding applied on
                // each side of the enclosing Box. With a null key, pages are identified by
                // position.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageSpacing = (iconPadding * 2),
                    key = null,
                    pageContent = WeekPagerContent(
                        weekData = weekData,
                        theme = theme,
                        title = title,
                        pagerState = pagerState,
                        weekState = weekState,
                        onDayClick = onDayClick,
                        dayContent = dayContent,
                        dayRenderer = dayRenderer,
                        onLongPress = onLongPress,
                        events = events,
                        columns = columns,
                        selectedWeek = selectedWeek
                    )
                )
            }
        }

        val shouldShow = weekState.isCacheExpired()
        // True only when isCacheExpired is true and visible is false, provided both isCacheExpired
        // calls agree.
        val showLatest = shouldShow && (!visible.value || !weekState.isCacheExpired())

        // Keyed on onWeekSelect alone, so the visible state captured here is the one from first
        // composition.
        val action = remember(onWeekSelect) {
            UiEventDispatcher(2, onWeekSelect, visible)
        }
        // Top offset grows with one seventh of the available width (one day column)
        val gridWidth = scope.maxWidth.value - 24f - 18f
        val dayWidth = c_2.e(gridWidth / 7f, 0f)
        // Adds 54 dp (38 + 16) to dayWidth; with a 400 dp width, gridWidth / 7 is about 51.1.
        val offsetY = (dayWidth + 38f + 16f).dp

        // Placed after the Column so it draws above the pagers, aligned within the outer
        // BoxWithConstraints.
        returnToCurrentWeekButton(
            modifier = with(scope) { Modifier.align(Alignment.TopEnd) }
                .padding(
                    top = offsetY,
                    end = 28.dp
                ),
            action = action,
            visible = showLatest
        )
    }
}
