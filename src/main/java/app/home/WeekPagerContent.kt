/*
 * Renders one pager page by picking a DailyDiet for the page index and passing it to DayPage with
 * the shared callbacks and configuration, or fills the page with an empty Spacer. The two edge
 * pages count as selected when they are the pager's current page. Middle pages count as selected
 * when their weeks index equals pagerConfig.currentDayIndex.
 */
package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.diet2.DailyDiet
import app.overlay.OverlayStateHolder

class WeekPagerContent(
    val firstWeek: HomeWeekPageData?,
    val contentStyle: OverlayStateHolder,
    val dateKey: String,
    val pagerState: PagerState,
    val pagerConfig: HomeUiState,
    val onClick: () -> Unit,
    val onItemSelected: (Any?) -> Unit,
    val onLongPress: (Any?, Any?, Any?) -> Unit,
    val onPageChanged: (Any?) -> Unit,
    val weeks: List<DailyDiet>,
    val ruleEditListSizeShort: Int,
    val lastWeek: HomeWeekPageData?
) {

    // Page 0 shows the selected day of firstWeek, the pages after it show the days of weeks,
    // and page ruleEditListSizeShort + 1 shows the selected day of lastWeek.
    @Composable
    operator fun invoke(p1: PagerScope, p2: Int) {
        // Page numbers are shifted by one because page 0 is taken by firstWeek, so page 3 maps to
        // weeks[2].
        val index = p2 - 1
        val data = firstWeek
        val day: DailyDiet?
        if (p2 == 0 && data != null) {
            day = data.weekData.getOrNull(data.selectedDayIndex)
            // An out-of-range selectedDayIndex yields null here, and the page then emits nothing
            // at all, not even the Spacer.
            if (day != null) {
                val isSelected = p2 == pagerState.currentPage
                val item = day
                DayPage(
                    item, this.contentStyle, this.dateKey, isSelected, pagerConfig.saveTargetScrollResetToken,
                    onClick, onItemSelected, onLongPress, onPageChanged
                )
            }
        } else if (index >= 0 && index < weeks.size) {
            val item = weeks[index]
            val isSelected = index == pagerConfig.currentDayIndex
            DayPage(
                item, this.contentStyle, this.dateKey, isSelected, pagerConfig.saveTargetScrollResetToken,
                onClick, onItemSelected, onLongPress, onPageChanged
            )
        } else if (p2 == ruleEditListSizeShort + 1 && lastWeek != null) {
            // This branch is reached only when the weeks branch failed. If weeks has more than
            // ruleEditListSizeShort entries, this page shows weeks[ruleEditListSizeShort] instead.
            day = lastWeek.weekData.getOrNull(lastWeek.selectedDayIndex)
            if (day != null) {
                val isSelected = p2 == pagerState.currentPage
                val item = day
                DayPage(
                    item, this.contentStyle, this.dateKey, isSelected, pagerConfig.saveTargetScrollResetToken,
                    onClick, onItemSelected, onLongPress, onPageChanged
                )
            }
        } else {
            // Any page outside the handled ranges still fills its slot, so the pager keeps its
            // layout.
            Spacer(Modifier.fillMaxSize())
        }
    }
}
