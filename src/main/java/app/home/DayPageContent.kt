package app.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import app.R
import app.diet2.DailyDiet
import app.overlay.OverlayStateHolder
import app.overlay.PeelState

@Composable
fun DayPageContent(
    connection: OverscrollNestedScrollConnection,
    scrollState: ScrollState,
    minHeight: Float,
    offsetState: State<Float>,
    day: DailyDiet,
    isSelected: Boolean,
    style: PeelState,
    onAction: () -> Unit,
    topHeight: Float,
    dashPhase: Float,
    bottomSpacing: Float,
    shapeConfig: OverlayStateHolder,
    title: String,
    tint: Long,
    textColor: Long,
    offsetProvider: (Float) -> Unit,
    onTap: (Any) -> Unit,
    itemContent: (Any, Any, Any) -> Unit,
    progress: MutableFloatState,
    threshold: Float,
    progressState: MutableState<Float>
) {

    // nestedScroll sits outside verticalScroll, so the connection receives this column's scroll
    // deltas before and after it consumes them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top
    ) {

        // Keyed on the state object, so the layer block is rebuilt only when a different
        // offsetState is passed.
        val offsetBlock = remember(offsetState) {
            GraphicsLayerBinder(offsetState, 2)
        }

        // 纸张纹理背景
        val bitmap = ImageBitmap.imageResource(R.drawable.img_paper_texture)

        // Both light and dark textures are loaded; the draw cache is rebuilt only when either
        // bitmap changes.
        val bitmap1 = ImageBitmap.imageResource(R.drawable.img_paper_texture_dark)

        val paperCache = remember(bitmap, bitmap1) {
            UiCallback(3, bitmap, bitmap1)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight.dp)
                .graphicsLayer(offsetBlock)
                .clip(RoundedCornerShape(backgroundColor))
                .drawWithCache(paperCache)
                .drawWithContent(DispatchFunction(6))
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight.dp),
                verticalArrangement = Arrangement.Top
            ) {

                topNavBlock(day, isSelected, style, onAction)

                // With a minimum height larger than the content, this weight pushes the dashed
                // area and bottom spacer to the bottom.
                Spacer(
                    modifier = Modifier.weight(1f)
                )

                // 虚线背景
                val colorA = Color(4282199840L).copy(alpha = 0.16f)

                val colorB = Color(4292467161L).copy(alpha = 0.16f)

                // Only dashPhase is a key, so the painter is rebuilt only when the phase changes.
                val dashed = remember(dashPhase) {
                    DrawBehindPainter(
                        dashPhase,
                        20f,
                        colorA,
                        colorB,
                        colorShadow
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = topHeight.dp)
                        .drawWithCache(dashed)
                ) {

                    // A day with no records shows the placeholder filling the dashed box instead
                    // of the grid.
                    if (day.records.isEmpty()) {

                        emptyDay(
                            Modifier.matchParentSize()
                        )

                    } else {

                        // Read during composition, so a change to progressState recomposes this
                        // branch and passes the new value to the grid.
                        val floatValue = progressState.value

                        val offsetCallback = remember(
                            offsetProvider,
                            scrollState
                        ) {
                            HomeCallbackLambda(
                                offsetProvider,
                                scrollState,
                                progressState,
                                0
                            )
                        }

                        // Rebuilt only when the progress state or the threshold changes.
                        val addLambda = remember(
                            progress,
                            threshold
                        ) {
                            FloatAddLambda(
                                threshold,
                                progress
                            )
                        }

                        homeWaterfallGrid(
                            day.records,
                            shapeConfig,
                            title,
                            isSelected,
                            scrollState,
                            floatValue,
                            tint,
                            textColor,
                            offsetCallback,
                            onTap,
                            itemContent,
                            addLambda
                        )
                    }
                }

                // A zero or negative bottomSpacing adds no spacer.
                if (bottomSpacing > 0f) {
                    Spacer(
                        modifier = Modifier.height(bottomSpacing.dp)
                    )
                }
            }
        }
    }
}
