/*
 * Returns a suspend block that jumps the pager, without animation, to the page after the current
 * one.
 */
package onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal fun scrollToNextPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
  pagerState.scrollToPage(pagerState.currentPage + 1)
}
