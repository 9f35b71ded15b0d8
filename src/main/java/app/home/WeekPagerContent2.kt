/*
 * Composes a week pager of three week strips stacked in a Box that clips to its bounds. A
 * caller-supplied swipe fraction and a remembered drag offset are summed into one pixel offset,
 * which the graphics layer of each strip reads. Pointer input passes the drag state, a threshold
 * and the page callbacks to dragGestureHandler.
 */
package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.diet2.DailyDiet

internal class WeekPagerContent2(
    private val swipeFraction: Float,
    private val showExtras: Boolean,
    private val onPageChanged: () -> Unit,
    private val onSettled: () -> Unit,
    private val topItems: List<DailyDiet>,
    private val bottomItems: List<DailyDiet>,
    private val selectedIndex: Int,
    private val itemContent: (Int) -> Unit,
    private val extraItems: List<DailyDiet>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth: Dp = scope.maxWidth
        val screenPx: Float = with(LocalDensity.current) { maxWidth.toPx() }
        // Remembered without keys, so it survives recomposition; reading .value below makes the
        // pager recompose whenever the gesture code changes it.
        val dragOffset = remember { mutableStateOf(0.0f) }
        val swipeThreshold: Float = screenPx * 0.15f
        // A fraction of 0.5 on a 1080 px screen with a -100 px drag gives 540 - 100 = 440 px;
        // fractions beyond ±1 are clamped to one full width.
        val combinedOffset: Float = this.swipeFraction.coerceIn(-1.0f, 1.0f) * screenPx + dragOffset.value
        // One seventh of the width left after 42 dp, plus 38 dp: 360 dp wide gives 318 / 7 ≈ 45.4
        // + 38 ≈ 83.4 dp, and anything under 42 dp wide gives 38 dp.
        val pagerHeight = Dp(((maxWidth.value - 24.0f - 18.0f) / 7.0f).coerceAtLeast(0.0f) + 38.0f)
        val extras = this.showExtras
        val weekPagerDragModifier: Modifier = Modifier
            .fillMaxWidth()
            .height(pagerHeight)
            .clipToBounds()
            .pointerInput(screenPx, extras, swipeThreshold, onPageChanged, onSettled) {
                dragGestureHandler(swipeThreshold, onPageChanged, extras, onSettled, dragOffset, screenPx)
            }

        Box(modifier = weekPagerDragModifier) {
            val topHeight = Modifier.fillMaxWidth()
            // Keyed on the offset, so a new drawer object is built on every frame where the offset
            // moves.
            val effectiveTopStripDrawer = remember(screenPx, combinedOffset) {
                IndicatorDrawer(screenPx, combinedOffset, 1)
            }

            WeekStrip(
                days = topItems,
                selectedDay = null,
                onDaySelected = null,
                modifier = topHeight.graphicsLayer(effectiveTopStripDrawer)
            )

            val selectionIndex = selectedIndex
            val centeredStripModifier = Modifier.fillMaxWidth()
            val effectiveCenterDrawer = remember(combinedOffset) {
                ProgressDrawLambda(combinedOffset)
            }

            // Only the centre strip gets selectedIndex and itemContent; the other two strips get
            // no selection and no handler.
            WeekStrip(
                days = bottomItems,
                selectedDay = selectionIndex,
                onDaySelected = itemContent,
                modifier = centeredStripModifier.graphicsLayer(effectiveCenterDrawer)
            )

            // With showExtras off, the third layer is still composed, but with no days.
            val targetStrip = if (showExtras) extraItems else emptyList()

            val bottomStripModifier = Modifier.fillMaxWidth()
            val effectiveBottomStripDrawer = remember(screenPx, combinedOffset) {
                IndicatorDrawer(screenPx, combinedOffset, 2)
            }

            WeekStrip(
                days = targetStrip,
                selectedDay = null,
                onDaySelected = null,
                modifier = bottomStripModifier.graphicsLayer(effectiveBottomStripDrawer)
            )
        }
    }
}

/** Graphics layer of the centre week strip: follows the drag offset. */
internal class ProgressDrawLambda(private val offset: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationX = offset
    }
}
