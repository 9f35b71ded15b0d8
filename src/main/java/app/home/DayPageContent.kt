/*
 * Builds one day's page: a scrolling column tied to the overscroll connection, holding a
 * paper-textured rounded card with a top navigation block and a dashed area that shows either an
 * empty-day placeholder or a waterfall grid of food cards. The page records its own layout
 * coordinates so each grid card can measure its offset inside the page. Each card reads the
 * overlay state, and when isSameFood matches it as the landing card of a save, it waits for layout
 * and passes its place and the page height in pixels to autoScrollEffect. A long press reports
 * which half of the screen the card sits in, plus its bounds in dp.
 */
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
import androidx.compose.ui.graphics.GraphicsLayerScope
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
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf

/**
 * progressState holds the last height the grid reported; it goes back into the grid as floatValue,
 * so each report recomposes the grid with the new value.
 */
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
    onTap: (Any?) -> Unit,
    itemContent: (Any?, Any?, Any?) -> Unit,
    progress: MutableFloatState,
    threshold: Float,
    progressState: MutableState<Float>
) {
    // The page content's coordinates: each card measures its place in the page against them.
    val pageContent = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // nestedScroll sits before verticalScroll, so the connection is the nested-scroll parent of
    // this scroll and receives its pre- and post-scroll deltas.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top
    ) {

        // Built once per offsetState object, so recompositions that pass the same state reuse the
        // same layer block.
        val offsetBlock = remember(offsetState) {
            GraphicsLayerBinder(offsetState, 2) as GraphicsLayerScope.() -> Unit
        }

        // 纸张纹理背景
        val bitmap = ImageBitmap.imageResource(R.drawable.img_paper_texture)

        val bitmap1 = ImageBitmap.imageResource(R.drawable.img_paper_texture_dark)

        // Cached per bitmap pair, so drawWithCache keeps the same drawer instance across
        // recompositions.
        val paperCache = remember(bitmap, bitmap1) {
            PaperTextureDrawer(bitmap, bitmap1)
        }

        // The coordinates are captured before the graphics layer and clip in the chain; the clip
        // follows the layer, so the rounded corners and the texture drawn inside them move with
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight.dp)
                .onGloballyPositioned { pageContent.value = it }
                .graphicsLayer(offsetBlock)
                .clip(RoundedCornerShape(CardCornerRadius))
                .drawWithCache(paperCache)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight.dp),
                verticalArrangement = Arrangement.Top
            ) {

                TopNavBlock(day, isSelected, style, onAction)

                // Inside the scroll the height is unbounded, so the weight shares out minHeight
                // less the other children; this pushes the dashed area to the bottom of a short
                // page and gives nothing once the content is taller than minHeight.
                Spacer(
                    modifier = Modifier.weight(1f)
                )

                // 虚线背景
                val colorA = Color(4282199840L).copy(alpha = 0.16f)

                val colorB = Color(4292467161L).copy(alpha = 0.16f)

                // Only dashPhase is a key; the width and colors are fixed here, so the painter is
                // rebuilt only when the phase changes.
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

                    // matchParentSize lets the placeholder fill the box without adding to its
                    // size, so an empty day is exactly topHeight tall.
                    if (day.records.isEmpty()) {

                        EmptyDay(
                            Modifier.matchParentSize()
                        )

                    } else {

                        val floatValue = progressState.value

                        // Writes the height into progressState before forwarding it, which is what
                        // feeds floatValue on the next composition.
                        val offsetCallback: (Float) -> Unit = remember(
                            offsetProvider,
                            scrollState
                        ) {
                            { value: Float ->
                                progressState.value = value
                                offsetProvider(value)
                            }
                        }

                        val addLambda = remember(
                            progress,
                            threshold
                        ) {
                            FloatAddLambda(
                                threshold,
                                progress
                            )
                        }

                        // The trailing lambdas only convert the grid's numbers to Float; title is
                        // passed on as each card's handlingFoodId.
                        HomeWaterfallGrid(
                            day.records,
                            shapeConfig,
                            title,
                            isSelected,
                            scrollState,
                            floatValue,
                            surfaceColor,
                            fallbackFoodTextColor,
                            onTap,
                            { height -> offsetCallback(height.toFloat()) },
                            { food -> HomeDayFoodCard(food, title, isSelected, shapeConfig, onTap, itemContent, scrollState, minHeight, pageContent) },
                            { first -> addLambda(first.toFloat()) }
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

// One card of the grid: sized to its column, hidden while the long-press handle shows it, and
// reporting its column side and bounds (in dp) when long-pressed.
@Composable
private fun HomeDayFoodCard(
    food: app.diet2.Food,
    handlingFoodId: String,
    isSelected: Boolean,
    overlayState: OverlayStateHolder,
    onTap: (Any?) -> Unit,
    onLongPress: (Any?, Any?, Any?) -> Unit,
    scrollState: ScrollState,
    pageHeightDp: Float,
    pageContent: State<LayoutCoordinates?>,
) {
    val density = androidx.compose.ui.platform.LocalDensity.current
    val screenWidthDp = androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp
    // Keyed on food.id, so a slot reused for another food starts with no anchor.
    val anchor = remember(food.id) { androidx.compose.runtime.mutableStateOf<HomeFoodHandleAnchor?>(null) }
    // The card's coordinates, to measure its place in the page content for the save flight below.
    val cardCoordinates = remember(food.id) { arrayOfNulls<LayoutCoordinates>(1) }
    // The card the save flight lands on is scrolled into view, then AutoScrollEffect marks the
    // flight prepared for its request (the overlay waits for that before it flies).
    val peel = overlayState.state.collectAsState().value
    // Server id mapped to the last inserted local food; a missing or non-numeric entry gives 0L.
    val landedServerId = (peel.localFoodServerIdMap[peel.lastInsertedLocalFoodId] as? Number)?.toLong() ?: 0L
    val landed = isSameFood(food.id, food.serverId, peel.lastInsertedLocalFoodId, landedServerId, peel.isSaveAnimating)
    val pageViewport = remember { mutableStateOf<WaterfallViewport?>(WaterfallViewport(0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f)) }
    // Reruns when landed, selection or the scroll-reset request id change, so a new reset request
    // repeats the wait and scroll for the same card.
    LaunchedEffect(landed, isSelected, peel.homeScrollResetRequestId) {
        // Only the card the save landed on scrolls the page.
        if (!landed) return@LaunchedEffect
        // Waits (a few frames at most) until the card and its page are laid out: y and height in px.
        var placeInPage: HomeWaterfallItem? = null
        // With a 30-frame cap, if either layout never attaches, placeInPage stays null and
        // autoScrollEffect receives null.
        repeat(30) {
            // return@repeat only skips this pass; once the place is found, the remaining passes
            // end without waiting for a frame.
            if (placeInPage != null) return@repeat
            withFrameNanos { }
            val page = pageContent.value
            val card = cardCoordinates[0]
            if (page != null && card != null && page.isAttached && card.isAttached) {
                // Only y and height carry data here: a card whose top is 1200px below the page's
                // top gives y = 1200f.
                placeInPage = HomeWaterfallItem(food.id, 0, 0, 0, 0f, page.localPositionOf(card, Offset.Zero).y, card.size.height.toFloat(), 0)
            }
        }
        // The page height goes in as pixels: 800dp at density 2.75 gives 2200f.
        autoScrollEffect(
            placeInPage, isSelected, peel.homeScrollResetRequestId, peel.homeFlightPreparedRequestId, 1f,
            pageHeightDp * density.density, scrollState, {}, overlayState, pageViewport
        )
    }
    androidx.compose.foundation.layout.BoxWithConstraints(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            val bounds = coordinates.boundsInRoot()
            // boundsInRoot is in px and is converted to dp: a 330px-wide card at density 3 gives
            // width 110f.
            anchor.value = with(density) {
                HomeFoodHandleAnchor(bounds.center.x.toDp().value, bounds.center.y.toDp().value, bounds.width.toDp().value, bounds.height.toDp().value)
            }
            // Saved for the LaunchedEffect above, which needs the card's live coordinates, not a
            // dp snapshot.
            cardCoordinates[0] = coordinates
        }
    ) {
        // The column width in dp, used both to size the image and for the card itself.
        val columnWidth = maxWidth.value
        FoodCard(
            food, computeImageDisplaySize(food, columnWidth, density.density), columnWidth, density.density,
            food.id == handlingFoodId, true, true, isSelected, overlayState, 2,
            { onTap(food) },
            {
                // A long press before the first layout pass has no anchor and is ignored.
                val current = anchor.value
                // The second argument is true for the left column: on a 400dp screen a card
                // centred at x = 150 gives 150 < 200, true.
                if (current != null) onLongPress(food, current.centerXDp < screenWidthDp / 2f, current)
            },
            Modifier,
        )
    }
}
