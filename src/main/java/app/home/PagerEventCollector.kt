/*
 * Turns settled day-pager samples into actions. Page 0 is the leading edge, pages 1..pageCount are
 * days, and pageCount + 1 is a trailing edge that counts only while the week is stale. Edge pages
 * set direction, and day pages call onPageSelected.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class PagerEventCollector(
    private val pageCount: Int,
    private val pagerOwner: State<HomeUiState>,
    private val onPageSelected: (Int) -> Unit,
    private val direction: MutableState<PageDirection?>
) : FlowCollector<DayPagerSample> {
    override suspend fun emit(value: DayPagerSample) {
        val settledPage = value.page
        val showCurrentWeek = pagerOwner.value.isWeekStale
        val action = when {
            // Samples taken mid-scroll produce no action.
            value.isScrollInProgress -> null
            settledPage == 0 -> PagerPageAction.ActionButtonUpdate
            showCurrentWeek && settledPage == pageCount + 1 -> PagerPageAction.HighlightSpan
            // Example: with pageCount 7, page 3 selects day index 2, while page 8 acts only when
            // isWeekStale and otherwise does nothing.
            settledPage in 1..pageCount -> PagerPageAction.SelectDay(settledPage - 1)
            else -> null
        }
        when {
            action == PagerPageAction.ActionButtonUpdate -> {
                // Edge pages only set the direction and never call onPageSelected.
                direction.value = PageDirection.Previous
            }

            action == PagerPageAction.HighlightSpan -> {
                direction.value = PageDirection.Next
            }

            action is PagerPageAction.SelectDay -> {
                onPageSelected(action.index)
            }

            else -> Unit
        }
    }
}

/** What a settled page of the day pager asks for: the previous-week edge, the next-week edge, or a day. */
sealed class PagerPageAction {
    object ActionButtonUpdate : PagerPageAction()
    object HighlightSpan : PagerPageAction()
    data class SelectDay(val index: Int) : PagerPageAction()
}
