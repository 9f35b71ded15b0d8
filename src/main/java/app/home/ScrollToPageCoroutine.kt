package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun ScrollToPageCoroutine(
    pagerState: PagerState,
    targetPage: Int,
    selectedPage: MutableState<Int?>
) {
    try {
        pagerState.animateScrollToPage(targetPage)
    } finally {
        // Clears the pending page once the scroll to it has ended, also when it was cancelled
        val pendingPage = selectedPage.value
        // The equality check stops a newer request for another page being cleared when this scroll
        // ends.
        if (pendingPage != null && pendingPage == targetPage) {
            selectedPage.value = null
        }
    }
}
