/*
 * Moves the pager to the current day's page, shifted by one to make room for the leading edge
 * page.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.facebook.imageutils.FloatMath

suspend fun pagerScrollJob(pageCount: Int, pageSource: HomeUiState, pagerState: PagerState, lastScrolledPage: MutableState<Int?>) {
    if (pageCount <= 0) return
    // Example: index 9 with pageCount 7 clamps to 6, giving page 7.
    val targetPage = FloatMath.clamp(pageSource.currentDayIndex, 0, pageCount - 1) + 1
    if (lastScrolledPage.value == targetPage) return

    if (pagerState.currentPage != targetPage) {
        pagerState.scrollToPage(targetPage)
    }
}
