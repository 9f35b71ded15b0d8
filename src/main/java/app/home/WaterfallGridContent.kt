/*
 * Lays out foods as a two-column waterfall grid and draws only the items near the viewport. Each
 * food is first measured into a HomeWaterfallInput: an image height from computeImageSize and
 * alphaTrimOffset, and a text height from the measured title. A greedy pass then places each item
 * in one column and gives it a WaterfallItem position. The grid height goes out through
 * onVisibleChange, and culling uses lastViewport, a state holder that is only handed to the
 * AnchorPositionAction placement callback, so it reflects an earlier layout pass. Items tied to
 * pinState's save animation are always kept, and the visible foods drive a keyed image preload.
 */
package app.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.diet2.Food
import app.overlay.OverlayStateHolder
import app.theme.AppFonts
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
internal fun BoxWithConstraintsScope.WaterfallGridContent(
    items: List<Food>,
    onVisibleChange: (Float) -> Unit,
    pinState: OverlayStateHolder?,
    expanded: Boolean,
    scrollOffset: Float,
    seedValue: Long,
    rangeStart: Long,
    scrollState: ScrollState,
    onHeightChanged: (Int) -> Unit,
    query: String,
    onItemAction: (Food) -> Unit,
    itemContent: @Composable (Float) -> Unit
) {
    // Available width in dp from the BoxWithConstraints scope; every width below is derived from
    // it.
    val containerWidth = maxWidth.value

    // Column width = (containerWidth - 2 * horizontal padding - gap) / 2
    val GRID_GAP = 0f  // No gap between columns
    val HORIZONTAL_PADDING = 16f
    val BOTTOM_PADDING = 32f
    val ROOT_PADDING = 24f
    // Example: a 360dp container gives (360 - 32 - 0) / 2 = 164dp, which is the x offset of the
    // second column and half the inner box width.
    val columnWidthDpValue = if (containerWidth <= 0f) {
        0f
    } else {
        max(0f, (containerWidth - HORIZONTAL_PADDING * 2 - GRID_GAP) / 2)
    }

    val rootHorizontalInsetDp = ROOT_PADDING
    val outerColumnWidthDp = (if (maxWidth.value <= 0f) {
        0f
    } else {
        // Width used for image sizing and text measurement, separate from the placement width;
        // with 360dp it is (24 + 360 - 64) / 2 = 160dp.
        max(0f, (rootHorizontalInsetDp + maxWidth.value - 2 * 32f) / 2)
    }).dp

    val density = LocalDensity.current
    val density2x = density.density
    val configuration = LocalConfiguration.current
    val view = LocalView.current
    // A view that has not been laid out yet reports 0, so the configuration's screen size in dp,
    // converted to pixels, is used instead.
    val viewportWidthPx = view.width.takeIf { it > 0 }?.toFloat()
        ?: with(density) { configuration.screenWidthDp.dp.toPx() }
    val viewportHeightPx = view.height.takeIf { it > 0 }?.toFloat()
        ?: with(density) { configuration.screenHeightDp.dp.toPx() }

    val context = LocalContext.current
    // Caching up to 128 layouts spares repeated title measurement, since the measuring loop below
    // runs on every recomposition.
    val textMeasurer = rememberTextMeasurer(cacheSize = 128)

    val lastViewport = remember { mutableStateOf<WaterfallViewport?>(null) }
    val lastQuery = remember { mutableStateOf<WaterfallItem?>(null) }

    // Lookup by id for the later passes; if two foods share an id, associateBy keeps the last one.
    val foodMap = remember(items) { items.associateBy { it.id } }
    val fallbackName = stringResource(R.string.common_unnamed_food)

    // Measurement is not remembered, so it is repeated for all items whenever this function
    // recomposes.
    val measuredList = items.map { food ->
        val imageSize = computeImageSize(food, outerColumnWidthDp.value, density2x, 10)
        val title = localizedHomePendingDisplayName(food).ifEmpty { fallbackName }
        val textWidthDp = reducedPadding(outerColumnWidthDp.value)
        val textLayout = if (title.isNotEmpty() && textWidthDp > 0f) {
            // Clamped to at least 1px so a tiny width still yields valid Constraints.
            val maxWidthPx = with(density) { textWidthDp.dp.roundToPx() }.coerceAtLeast(1)
            val result = textMeasurer.measure(
                text = title,
                style = TextStyle(
                    fontFamily = AppFonts.secondaryFontFamily,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21f.sp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                overflow = TextOverflow.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                constraints = Constraints(maxWidth = maxWidthPx)
            )
            // Line count is kept at 1 or more even for measured text, which is what the height
            // override below depends on.
            MeasuredFoodTextLayout(
                lineCount = result.lineCount.coerceAtLeast(1),
                textHeightDp = with(density) { result.size.height.toDp() }.value
            )
        } else {
            // Empty titles or zero text width fall back to one line and zero height.
            MeasuredFoodTextLayout(1, 0f)
        }
        val imageDisplayHeight = alphaTrimOffset(food, imageSize)
        val textWidth = reducedPadding(outerColumnWidthDp.value)
        // Text block: 21dp per line plus 12dp; placeholder foods reserve one extra line
        var estimatedTextHeight = max(0f, 21f) * estimateLineCount(title, textWidth) + 12f
        if (food.isPlaceholderFood()) {
            estimatedTextHeight = max(0f, 21f) + 0f + estimatedTextHeight
        }
        val lineCount = textLayout.lineCount
        // Because lineCount is always at least 1, any positive text width replaces the estimate
        // with the measured count; for example 2 lines gives 21 * 2 + 12 = 54dp, and a placeholder
        // food gets 75dp.
        if (textWidth > 0f && lineCount > 0) {
            estimatedTextHeight = max(0f, 21f) * lineCount + 12f
            if (food.isPlaceholderFood()) {
                estimatedTextHeight = max(0f, 21f) + 0f + estimatedTextHeight
            }
        }
        HomeWaterfallInput(food.id, imageDisplayHeight, estimatedTextHeight, lineCount)
    }

    // Running bottom of each column in dp; the right column starts 32dp lower so the columns begin
    // staggered.
    val columnAssignments = floatArrayOf(0f, 32f)
    // Next row number for each column, which becomes an item's stackIndex.
    val columnIndices = intArrayOf(0, 0)

    // Each item goes to the shorter column; while both columns are within 30dp, columns alternate.
    var nextColumn = 0
    val itemLayoutsList = measuredList.mapIndexed { index, input ->
        val colIdx = if (abs(columnAssignments[0] - columnAssignments[1]) <= 30f) {
            nextColumn
        } else if (columnAssignments[0] <= columnAssignments[1]) {
            0
        } else {
            1
        }
        // Sets the alternation target used when the columns are next within 30dp of each other.
        nextColumn = (colIdx + 1) % 2
        val yPos = columnAssignments[colIdx]
        // Item height is image height plus text block; the 20dp gap is added only to the column
        // bottom, not to the item.
        val estimatedHeight = input.imageDisplayHeight + input.estimatedTextHeight
        val assignedColIdx = colIdx
        val row = columnIndices[colIdx]
        columnIndices[colIdx]++

        // Fixed gap: 20dp spacing between items
        columnAssignments[colIdx] = estimatedHeight + 20f + yPos

        WaterfallItem(
            id = input.id,
            slotIndex = index,
            columnIndex = assignedColIdx,
            stackIndex = row,
            x = colIdx * columnWidthDpValue,
            y = yPos,
            height = estimatedHeight,
            measuredNameLineCount = input.measuredNameLineCount
        )
    }

    // Total height is the maximum of the two columns plus a 48dp allowance.
    val maxColumnBottomDp = itemLayoutsList.maxOfOrNull { it.y + it.height } ?: 0f
    // Height reported to the caller; an empty list still reports the 48dp allowance.
    val totalGridHeightDp = (maxColumnBottomDp.coerceAtLeast(0f) + 48f.coerceAtLeast(0f))
    // Sends the height in pixels, and sends it again whenever the height or the density changes.
    LaunchedEffect(totalGridHeightDp, density) {
        onVisibleChange(with(density) { totalGridHeightDp.dp.toPx() })
    }

    // With no pinState every save flag below is false or null, so no item counts as landed.
    val primarySaveStartTarget = pinState?.state?.collectAsState()?.value
    val saveAnimating = primarySaveStartTarget?.isSaveAnimating == true
    val saveLanded = primarySaveStartTarget?.saveAnimationLanded == true
    val landedLocalId = primarySaveStartTarget?.lastInsertedLocalFoodId
    // Looks up the server id mapped to the last inserted local food; 0 stands for no mapping or no
    // inserted food.
    val landedInfo = landedLocalId?.let { localId ->
        val serverGroupAngle = primarySaveStartTarget?.localFoodServerIdMap
            ?.get(localId)
            .takeIf { it != null && primarySaveStartTarget != null }
        serverGroupAngle ?: 0L
    } ?: 0L

    // An item counts as landed when isSameImageSource matches its food against the save-animation
    // state; ids missing from foodMap never match.
    fun isLandedWaterfallItem(item: WaterfallItem): Boolean {
        val foodItem = foodMap[item.id] ?: return false
        return isSameImageSource(
            itemId = item.id,
            serverId = foodItem.serverId,
            lastInsertedLocalFoodId = landedLocalId,
            landedServerId = landedInfo,
            isSaveAnimating = saveAnimating
        )
    }
    // Only the first landed item in layout order is used, as a key for the effect below.
    val landedWaterfallItem = remember(itemLayoutsList, foodMap, landedLocalId, landedInfo, saveAnimating) {
        itemLayoutsList.firstOrNull(::isLandedWaterfallItem)
    }
    // Every landed id, exempted from culling so an item in a save animation is never dropped.
    val landedItemIds = remember(itemLayoutsList, foodMap, landedLocalId, landedInfo, saveAnimating) {
        itemLayoutsList.mapNotNull { item ->
            item.id.takeIf { itemId ->
                val foodItem = foodMap[itemId]
                foodItem != null && isSameImageSource(
                    itemId = itemId,
                    serverId = foodItem.serverId,
                    lastInsertedLocalFoodId = landedLocalId,
                    landedServerId = landedInfo,
                    isSaveAnimating = saveAnimating
                )
            }
        }.toSet()
    }
    // Viewport from an earlier layout pass; it is null on the first composition.
    val currentViewport = lastViewport.value

    // Viewport culling
    val visibleLayouts = remember(
        itemLayoutsList,
        currentViewport,
        landedItemIds,
        expanded,
        scrollOffset
    ) {
        val vp = currentViewport
        if (itemLayoutsList.isEmpty()) {
            emptyList()
        } else if (vp != null && vp.viewportWidth > 0f && vp.viewportHeight > 0f && vp.scale > 0f) {
            // Culling runs only when the stored viewport has positive size and scale; landed items
            // pass at once.
            itemLayoutsList.filter { layout ->
                if (layout.id in landedItemIds) return@filter true
                val scale = vp.scale.coerceAtLeast(0.1f)
                // A 160dp margin, scaled, lets items just off screen stay composed.
                val margin = 160f.coerceAtLeast(0f) * scale

                // Visible on screen (with margin) at the current position of the grid
                if (vp.right >= -margin && vp.left <= vp.viewportWidth + margin) {
                    // Example: y 400, scale 1, vp.top 100, scrollOffset 300 gives screenTop 200,
                    // which is visible whenever 200 is no more than viewportHeight + 160.
                    val screenTop = layout.y * scale + (vp.top - scrollOffset)
                    if (scale * layout.height + screenTop >= -margin &&
                        screenTop <= margin + vp.viewportHeight
                    ) {
                        return@filter true
                    }
                }
                // Without a positive scroll offset there is no fallback range, so off-screen items
                // are dropped.
                if (scrollOffset <= 0f) return@filter false

                // Otherwise keep items inside the range around the scroll offset
                val rangeScale = vp.scale.coerceAtLeast(0.1f)
                // Example: scrollOffset 1000, viewport height 800, scale 1 gives a range from 40
                // to 1960dp in grid coordinates.
                val rangeTop = ((scrollOffset - vp.viewportHeight) / rangeScale -
                    160f.coerceAtLeast(0f)).coerceAtLeast(0f)
                val rangeBottom = 160f.coerceAtLeast(0f) + (scrollOffset + vp.viewportHeight) / rangeScale
                layout.height + layout.y >= rangeTop && layout.y <= rangeBottom
            }
        } else {
            // Without a usable viewport only the first 8 items are drawn while expanded, and none
            // while collapsed, apart from landed items.
            val itemsToRenderCount = if (expanded) min(itemLayoutsList.size.coerceAtLeast(0), 8) else 0
            itemLayoutsList.filterIndexed { index, layout ->
                index < itemsToRenderCount || layout.id in landedItemIds
            }
        }
    }

    // Keeps the visible order and skips any id that has no food.
    val visibleWaterfallFoods = remember(visibleLayouts, foodMap) {
        visibleLayouts.mapNotNull { foodMap[it.id] }
    }

    LaunchedEffect(
        expanded, seedValue, rangeStart, landedWaterfallItem?.id, landedWaterfallItem?.y,
        landedWaterfallItem?.height, lastViewport.value?.top, scrollState.maxValue, viewportHeightPx
    ) {
        if (landedWaterfallItem == null || !expanded) return@LaunchedEffect
    }

    // Landed ids that are also visible; each drawn item is flagged with this.
    val skipUniqueKeys = remember(visibleLayouts, landedItemIds) { visibleLayouts.drop(0).map { it.id }.filter { it in landedItemIds }.toSet() }

    // Key restarts the image preload whenever the visible foods or the sizing change.
    val preloadKey = remember(visibleWaterfallFoods, outerColumnWidthDp, density2x) {
        // Prefix of sizing state, such as "160@275" for a 160dp column at density 2.75.
        val prefix = outerColumnWidthDp.value.roundToInt().toString() + "@" +
            (density2x * 100f).roundToInt().toString()
        // Every visible food adds a segment to the key, so a change in any of them
        // restarts the preload.
        visibleWaterfallFoods.fold(prefix) { acc, food ->
            acc + "|${food.id}:${food.recognized}:${cachedName(food)}:${food.imageUrl}:${food.imageCropWidth}x${food.imageCropHeight}:${food.isCropImage}:${(ResultRegistry.results[food.id] ?: colorAccentOrange).toArgb()}"
        }
    }
    // A changed key cancels the running preload and starts PreloadImageJob again with the current
    // visible foods and sizes.
    LaunchedEffect(preloadKey) {
        PreloadImageJob(context, visibleWaterfallFoods, outerColumnWidthDp.value, density2x)
    }

    // Root container for waterfall
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = HORIZONTAL_PADDING.dp,
                top = 16.dp,
                end = HORIZONTAL_PADDING.dp,
                bottom = BOTTOM_PADDING.dp
            )
            .height(maxColumnBottomDp.dp)
    ) {
        // Inner box spans both columns and is centred; its height, like the outer one, is the
        // tallest column without the 48dp allowance.
        Box(
            modifier = Modifier
                .width((2f * columnWidthDpValue).dp)
                .height(maxColumnBottomDp.dp)
                .align(Alignment.TopCenter)
                .onGloballyPositioned(
                    AnchorPositionAction(
                        scrollOffset,
                        viewportHeightPx,
                        viewportWidthPx,
                        density2x,
                        lastQuery,
                        lastViewport
                    )
                )
        ) {
            // Items are placed absolutely by offset, so their order here affects only drawing
            // order.
            visibleLayouts.forEach { layout ->
                val food = foodMap[layout.id] ?: return@forEach
                val stableItemKey = layout.id

                // Keying by food id keeps each item's composition state when culling adds or
                // removes neighbours.
                key(stableItemKey) {
                    val isLanded = layout.id in skipUniqueKeys
                    waterfallItemLayer(
                        layout = layout,
                        food = food,
                        outerColumnWidth = outerColumnWidthDp.value,
                        density = density2x,
                        pinState = pinState,
                        query = query,
                        lastInsertedLocalFoodId = landedLocalId,
                        landedServerId = landedInfo,
                        isSaveAnimating = saveAnimating,
                        saveAnimationLanded = saveLanded,
                        isLanded = isLanded,
                        onItemAction = onItemAction,
                        itemContent = itemContent,
                        measuredNameLineCount = layout.measuredNameLineCount,
                        modifier = Modifier
                            .offset(
                                x = layout.x.dp,
                                y = layout.y.dp
                            )
                    )
                }
            }
        }
    }
}
