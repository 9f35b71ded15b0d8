/*
 * Watches the pager state as a flow of samples and feeds each change to a PagerEventCollector.
 * Collecting suspends until the calling coroutine is cancelled.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun pagerSnapshotJob(pagerState: PagerState,pageCount: Int,pagerOwner: State<HomeUiState>,onPageChange: (Int) -> Unit,direction: MutableState<PageDirection?>) {
    // Consecutive equal samples are dropped before they reach the collector.
    snapshotFlow {
        DayPagerSample(
            runCatching { pagerState.settledPage }.getOrDefault(pagerState.currentPage),
            pagerState.isScrollInProgress
        )
    }
        .distinctUntilChanged()
        .collect(
            PagerEventCollector(
                pageCount = pageCount,
                pagerOwner = pagerOwner,
                onPageSelected = onPageChange,
                direction = direction
            )
        )
}
