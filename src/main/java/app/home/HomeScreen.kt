/*
 * Renders the home diet screen with Jetpack Compose. HomeScreen collects HomeViewModel's uiState
 * and shows one of: a login prompt, a spinner, an error or empty message, or the week content,
 * with a blur and a FoodHandleView on top while a food is being handled. weekContent runs a pager
 * that has one extra edge page on each side; settling on an edge page asks the view model for the
 * neighbouring week, and state changes scroll the pager back to the chosen day. DayPage turns the
 * peel state's scroll-reset requests into scrolls to the top and writes the completed request id
 * back into the same state flow. Helpers build week dates, pick language codes, colour food text
 * from ColorCache, lay out the waterfall grid and draw scaled images.
 */
package app.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.diet2.DailyDiet
import app.diet2.Food
import app.theme.AppFonts
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.locale.LanguageState
import app.overlay.OverlayStateHolder
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.blur
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.home.HomeViewModel
import app.ui.DraftStateHolder
import app.home.UiEventCollector
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import app.components.isCached
import app.dispatch.NavigateEvent
import app.util.logAnalyticsEvent
import feature.home.handle.FoodHandleView
import app.components.TabBar
import app.settings.ui.SettingScreen
import org.koin.compose.koinInject
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.key
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.mutableIntStateOf
import app.locale.AppLanguage
import app.overlay.PeelState
import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update

val backgroundColor = Color(0xFFF5F5F5)
val surfaceColor = Color(0xFFFFFFFF)
val accentSoftColor = Color(0xFF7D5C4F).copy(alpha = 0.24f)
val borderColor = Color(0xFF0A0A0A)
val accentColor = Color(0xFF7D5C4F)
val fallbackFoodTextColor = Color(0xFF7E5C6A)
/**
 * ISO_LOCAL_DATE reads and writes year-month-day strings; buildWeekDiets uses it both to parse
 * startDate and to format each day, so the two must stay the same format. TopNavBlock's parameter
 * named day shadows this value inside that function.
 */
val day: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
val englishWeekdayNames = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

// Seven consecutive days starting weekOffset weeks after startDate; falls back to today if startDate can't be parsed.
fun buildWeekDiets(weekOffset: Int, startDate: String): ArrayList<DailyDiet> {
    // plusDays(weekOffset * 7L) shifts by whole weeks, e.g. offset -1 is 7 days earlier and 2 is
    // 14 days later. If parsing fails, getOrElse returns today without applying weekOffset.
    val start = runCatching { LocalDate.parse(startDate, day).plusDays(weekOffset * 7L) }
        .getOrElse { LocalDate.now() }
    val days = ArrayList<DailyDiet>(7)
    for (offset in 0 until 7) {
        val date = start.plusDays(offset.toLong()).format(day)
        // Both DailyDiet constructor arguments receive the same formatted date string.
        days.add(DailyDiet(date, date))
    }
    return days
}

// Reads a big-endian 32-bit integer at the given offset.
fun readBigEndianInt(offset: Int, bytes: ByteArray): Int {
    // Each byte is masked with 0xff before shifting, which undoes Kotlin's signed Byte widening;
    // without it a byte 0x80 would fill the high bits with ones. For example, bytes 00 00 01 02
    // give 258. The caller must make sure offset + 3 is inside the array, or indexing throws.
    val high = ((bytes[offset].toInt() and 0xff) shl 24) or
        ((bytes[offset + 1].toInt() and 0xff) shl 16) or
        ((bytes[offset + 2].toInt() and 0xff) shl 8)
    return (bytes[offset + 3].toInt() and 0xff) or high
}

/**
 * Gives the text colour for a food card. The bitmap is reloaded only when one of the seven listed
 * food fields changes. The first value comes from ColorCache by food id, or from the fallback
 * colour on a miss, and produceState then lets ColorStateProducer update it.
 */
@Composable
fun rememberFoodTextColor(food: Food): Color {
    val context = LocalContext.current
    val imageBitmap = remember(
        food.id,
        food.cacheImage,
        food.imageCropUrl,
        food.imageUrl,
        food.serverId,
        food.foodName,
        food.kcal,
    ) {
        loadImageBitmap(food)
    }
    val initialColor = ColorCache[food.id] ?: fallbackFoodTextColor
    // produceState takes two keys here, food.id and imageBitmap, and the ColorStateProducer
    // instance is the producer body; a new id or bitmap restarts it from the cached or fallback
    // colour.
    return produceState(initialColor, food.id, imageBitmap, ColorStateProducer(food, context, imageBitmap)).value
}

/**
 * True only when kcal is positive, recognition is neither running nor failed, and the trimmed
 * recognitionType is blank or "FOOD" in any case. For example, " food " trims to "food" and
 * matches; "" becomes "FOOD" and matches; "DRINK" gives false.
 */
fun isAwaitingImageFood(food: Food): Boolean {
    return food.kcal > 0 &&
        !food.isRecognizing &&
        !food.recogFailed &&
        food.recognitionType.trim().ifEmpty { "FOOD" }.equals("FOOD", ignoreCase = true)
}

@Composable
fun CenteredLoadingState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun CenteredMessageState(
    message: String,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The message uses borderColor at 60% alpha.
        Text(
            text = message,
            color = borderColor.copy(alpha = 0.60f),
        )
    }
}
@Composable
fun DayCell(
    label: String,
    value: String,
    isSelected: Boolean,
    hasData: Boolean,
    isFuture: Boolean,
    ringProgress: Float,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // isFuture is checked before isSelected, so a selected future day still gets the faintest
    // colour.
    val contentColor = when {
        isFuture -> borderColor.copy(alpha = 0.16f)
        isSelected -> borderColor
        else -> borderColor.copy(alpha = 0.32f)
    }
    // A border is drawn only for an unselected day with data; selected days and empty days get
    // none.
    val cellModifier = modifier
        .then(
            if (isSelected) {
                Modifier
            } else if (hasData) {
                Modifier.border(
                    width = 0.4.dp,
                    color = borderColor.copy(alpha = 0.08f),
                    shape = shape,
                )
            } else {
                Modifier
            },
        )
        .alpha(1f)

    Column(
        modifier = cellModifier.padding(horizontal = 6.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            modifier = Modifier.height(14.dp),
            color = contentColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primaryFontFamily,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The ring is drawn first, so the number text lies on top of it inside the same square
            // box.
            ProgressRing(
                progress = ringProgress,
                modifier = Modifier.fillMaxSize(),
            )
            // The alpha set by copy replaces contentColor's own alpha instead of multiplying it:
            // 0.16 for future days, 1 for the selected day, 0.48 otherwise, so a plain past day's
            // 0.32 label alpha becomes 0.48 for its number.
            Text(
                text = value,
                color = contentColor.copy(
                    alpha = when {
                        isFuture -> 0.16f
                        isSelected -> 1f
                        else -> 0.48f
                    },
                ),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .offset(y = (-1).dp)
                    .padding(horizontal = 4.dp),
                fontFamily = AppFonts.primaryFontFamily,
            )
        }
    }
}

// ---- merged from HomeScreen.2.kt ----
// Part of the home screen's composables: the day page, the empty-day view and the food card.
// Members used here but declared elsewhere in the file:
//   fun languageCode(language: AppLanguage, s1: String): String
//   @Composable fun rememberFoodTextColor(food: Food): Long
//   @Composable fun prewarmFoodDetailImageEffect(food: Food, color: Long)

val colorAccentOrange = Color(0xFF7E5C6A)
val englishWeekdays = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

@Composable
fun DayPage(
    dailyDiet: DailyDiet,
    overlayState: OverlayStateHolder,
    tripId: String,
    isSelected: Boolean,
    color: Long,
    onAction: () -> Unit,
    onLayout: (Any?) -> Unit,
    onOpen: (Any?, Any?, Any?) -> Unit,
    content: (Any?) -> Unit
) {
    // color is the save animation's scroll-reset token; onLayout opens a tapped record, onOpen
    // long-presses one, content receives the page's scroll offset.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // overscroll holds the current pull distance, and overscrolling is true while a pull is
        // active; the nested scroll connection writes both. The pull is capped at maxOverscroll,
        // which is 120dp converted to pixels.
        val scrollState = androidx.compose.foundation.rememberScrollState()
        val overscroll = remember { androidx.compose.runtime.mutableFloatStateOf(0f) }
        val overscrolling = remember { mutableStateOf(false) }
        val maxOverscroll = with(LocalDensity.current) { 120.dp.toPx() }
        // The connection is rebuilt only when the scroll state or the pixel cap changes, so a
        // density change gives it a new cap.
        val connection = remember(scrollState, maxOverscroll) {
            OverscrollNestedScrollConnection(overscroll, overscrolling, scrollState, maxOverscroll)
        }
        // The page follows the finger while pulled and springs back once released.
        val offsetState = animateFloatAsState(
            targetValue = overscroll.floatValue,
            animationSpec = if (overscrolling.value) androidx.compose.animation.core.snap() else spring(),
            label = "homeDayOverscroll",
        )
        // peel is read from the overlay state on each composition and passed to DayPageContent,
        // which lets the page react to the save animation and to scroll-reset ids.
        val peel = overlayState.state.collectAsState().value
        val progress = remember { androidx.compose.runtime.mutableFloatStateOf(0f) }
        // progressState is shared by ScrollToStartLambda and DayPageContent; progress is given
        // only to DayPageContent.
        val progressState = remember { mutableStateOf(0f) }
        // A new reset request (the view model's token, or the save flight's request id) brings the
        // selected page back to its top; the flight waits until home reports that reset completed.
        val resetRequestId = peel.homeScrollResetRequestId
        // The effect restarts when selection, the view model token or the reset id changes. maxOf
        // picks the larger token, e.g. color 5 and resetRequestId 8 give 8.
        LaunchedEffect(isSelected, color, resetRequestId) {
            ScrollToStartLambda(isSelected, maxOf(color, resetRequestId), scrollState, {}, progressState, overscrolling, overscroll).invoke(this)
            // This runs only after the scroll lambda returns, so completion is reported after the
            // reset has finished. Returning s unchanged when the completed id is already at or
            // past the request keeps the id from moving backwards, and it keeps StateFlow.update
            // from emitting an equal value.
            if (isSelected && resetRequestId > 0L) overlayState.stateFlow.update { s ->
                if (s.homeScrollResetCompletedRequestId >= resetRequestId) s else s.copy(homeScrollResetCompletedRequestId = resetRequestId)
            }
        }
        // Heights are passed in dp as plain floats. The fourth value reserves 160dp, e.g.
        // maxHeight 700 gives 540, and clamps at 0 on very short screens.
        DayPageContent(
            connection, scrollState, maxHeight.value, offsetState, dailyDiet, isSelected, peel, onAction,
            (maxHeight.value - 160f).coerceAtLeast(0f), 40f, 96f, overlayState, tripId, color, 0L,
            { offset -> content(offset) }, onLayout, onOpen, progress, 0f, progressState,
        )
    }
}

@Composable
fun EmptyDay(modifier: Modifier) {
    val language = LanguageState.languageState.collectAsState().value
    val locale = LocalConfiguration.current

    // The explicit app language wins; FOLLOW_SYSTEM falls back to the system locale's first
    // language.
    val code = languageCode(language, locale.locales[0].language)

    Column(modifier = modifier.fillMaxSize().padding(bottom = 169.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Image(painter = painterResource(R.drawable.ic_diet_empty_state), contentDescription = null, modifier = Modifier.size(130.dp), contentScale = ContentScale.Fit)
        Spacer(modifier = Modifier.height(4.dp))
        // Codes starting with "zh" get a 20sp title, and all others get 22sp.
        Text(text = stringResource(R.string.diet_empty_title), color = Color(0xFF7F6B56).copy(alpha = 0.2f), fontSize = (if (code.startsWith("zh")) 20.0f else 22.0f).sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primaryFontFamily)
        Spacer(modifier = Modifier.height(24.dp))
        Image(painter = painterResource(R.drawable.ic_log_history_arrow), contentDescription = null, modifier = Modifier.size(width = 48.dp, height = 120.dp), contentScale = ContentScale.Fit)
    }
}

/**
 * Each food gets its own animation values, reset by foodId: scaleY from 1, width from 0.72 and
 * alpha from 0. PulseAnimation runs once per foodId. The names change across the call: this
 * function's enabled becomes FoodCardContent's hidden, selected becomes enabled, and busy becomes
 * highlighted.
 */
@Composable
fun FoodCard(
    food: Food, action: HomeImageDisplaySize, borderWidth: Float,
    pressDuration: Float, enabled: Boolean, selected: Boolean,
    busy: Boolean, prewarmImage: Boolean, overlayState: OverlayStateHolder,
    maxLines: Int, onClick: () -> Unit, onLongClick: () -> Unit,
    modifier: Modifier
) {
    val foodId = food.id
    val scaleYAnimation = remember(foodId) { Animatable(1f) }
    val widthAnim = remember(foodId) { Animatable(0.72f) }
    val alphaAnim = remember(foodId) { Animatable(0f) }

    val hapticFeedback = LocalHapticFeedback.current

    val textColor = rememberFoodTextColor(food)
    // The effect is called only while prewarmImage is true, so turning the flag off removes its
    // LaunchedEffect and cancels a running prewarm.
    if (prewarmImage) {
        PrewarmFoodDetailImageEffect(food, textColor)
    }

    val viewConfiguration = LocalViewConfiguration.current
    // The wrapper is built from the ambient configuration and provided only around
    // FoodCardContent, so it affects gestures inside the card alone. It is rebuilt when the
    // ambient configuration changes.
    val longPressViewConfiguration = remember(viewConfiguration) {
        LongPressViewConfiguration(viewConfiguration)
    }

    val pulse = remember(widthAnim, alphaAnim) {
        PulseAnimation(widthAnim, alphaAnim)
    }

    LaunchedEffect(foodId) {
        pulse.invoke(this)
    }

    CompositionLocalProvider(LocalViewConfiguration provides longPressViewConfiguration) {
        FoodCardContent(
            interaction = action,
            item = food,
            borderWidth = borderWidth,
            pressDuration = pressDuration,
            textColor = textColor,
            maxLines = maxLines,
            hidden = enabled,
            scaleYAnimation = scaleYAnimation,
            widthAnimation = widthAnim,
            alphaAnimation = alphaAnim,
            hapticFeedback = hapticFeedback,
            enabled = selected,
            highlighted = busy,
            overlayState = overlayState,
            modifier = modifier,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}

// ---- merged from HomeScreen.3.kt ----
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    overlayState: OverlayStateHolder,
    draftState: DraftStateHolder = koinInject()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and picks
    // up again when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // These strings are resolved during composition because startTextDraft is called from a plain
    // click lambda, where stringResource cannot be used.
    val cancel = stringResource(R.string.cancel)
    val done = stringResource(R.string.done)

    var showMenu by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    // The header tap sets showDeleteConfirm, and while it is true SettingScreen is shown; its
    // onDismiss clears the flag.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collector starts once when HomeScreen enters composition and is
        // cancelled when it leaves.
        UiEventCollector(viewModel, context).collect()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // Blur the page content while a food item is being handled
        Box(
            modifier = Modifier
                .fillMaxSize()
                .blur(if (uiState.handlingFood != null) 18.dp else 0.dp)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                TopHeader(onClick = { showDeleteConfirm = true })

                // The order of branches matters. The login check comes first. Loading and error
                // screens appear only when weekData is empty, so a reload or a failed refresh with
                // days already loaded keeps the week visible.
                when {
                    !uiState.isLoggedIn -> NotLoggedInView(onLoginClick = { logAnalyticsEvent(NavigateEvent("/login/pre"), context) })
                    uiState.weekData.isEmpty() && uiState.isLoading -> CenteredLoadingState()
                    uiState.weekData.isEmpty() && uiState.errorMessage != null -> CenteredMessageState(stringResource(R.string.home_loadFailed, uiState.errorMessage.orEmpty()))
                    uiState.weekData.isEmpty() -> CenteredMessageState(stringResource(R.string.home_noWeekData))
                    else -> {
                        weekContent(
                            uiState = uiState,
                            onPageChanged = viewModel::onPageChanged,
                            onPrevWeek = viewModel::switchToPreviousWeek,
                            onNextWeek = viewModel::switchToNextWeek,
                            onPrevWeekFromEdge = viewModel::switchToPreviousWeekFromEdge,
                            onNextWeekFromEdge = viewModel::switchToNextWeekFromEdge,
                            onWeekLabelClick = viewModel::switchToCurrentWeek,
                            showFoodMenu = showMenu,
                            overlayState = overlayState,
                            handlingFoodId = uiState.handlingFood?.takeIf { uiState.handlingFoodSourceHidden }?.id.orEmpty(),
                            // The kcal header tap opens the text-draft dialog (DraftStateHolder).
                            onTextDraft = {
                                draftState.startTextDraft(context, cancel, done)
                            },
                            onPhotoCaptured = { food -> openFoodDetail(context, food as Food) },
                            onLongPressFood = { food, isLeftColumn, anchor ->
                                viewModel.onLongPressFood(food as Food, isLeftColumn as Boolean, anchor as HomeFoodHandleAnchor)
                            },
                            onDismissFoodMenu = { _ ->
                                showMenu = false
                                showSettings = false
                            }
                        )
                    }
                }
            }
        }

        // TabBar sits outside the blurred Box, so it stays sharp while a food is handled.
        if (uiState.isLoggedIn) {
            TabBar(
                onClick = { logAnalyticsEvent(NavigateEvent("/camera/main"), context) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp)
            )
        }
    }

    // The handle is composed after the main Box, so it draws above both the blurred content and
    // the tab bar.
    uiState.handlingFood?.let { food ->
        // Scrim or card tap: the source card shows again, then the handle closes; the check
        // button deletes the record.
        FoodHandleView(
            food,
            uiState.handleDeleting,
            uiState.handleDeleteSucceeded,
            uiState.handlingFoodIsLeftColumn,
            uiState.handlingFoodAnchor,
            uiState.handleToastMessage,
            { viewModel.onHandleShown() },
            viewModel::dismissHandle,
            viewModel::dismissHandleToast,
            viewModel::confirmDeleteFromHandle,
        )
    }

    if (showDeleteConfirm) {
        SettingScreen(onDismiss = { showDeleteConfirm = false })
    }
}

// The week strip over a pager of day pages: page 0 and page size + 1 are the edges of the
// neighbouring weeks, pages 1..size the days of this week.
@Composable
fun weekContent(
    uiState: HomeUiState,
    onPageChanged: (Int) -> Unit,
    onPrevWeek: () -> Unit,
    onNextWeek: () -> Unit,
    onPrevWeekFromEdge: () -> Unit,
    onNextWeekFromEdge: () -> Unit,
    onWeekLabelClick: () -> Unit,
    showFoodMenu: Boolean,
    overlayState: OverlayStateHolder,
    handlingFoodId: String,
    onTextDraft: () -> Unit,
    onPhotoCaptured: (Any?) -> Unit,
    onLongPressFood: (Any?, Any?, Any?) -> Unit,
    onDismissFoodMenu: (Any?) -> Unit,
) {
    val days = uiState.weekData
    val previousWeek = weekSelection(1, uiState)
    // If there is no current-week selection, the function returns before composing anything.
    val currentWeek = weekSelection(2, uiState) ?: return
    val nextWeek = weekSelection(3, uiState)
    // The offset of 1 allows for the previous-week edge at page 0. For example, 7 days give 9
    // pages, and day index 3 opens on page 4.
    val pagerState = rememberPagerState(initialPage = uiState.currentDayIndex + 1) { days.size + 2 }
    val scope = rememberCoroutineScope()
    val pendingPage = remember { mutableStateOf<Int?>(null) }
    val direction = remember { mutableStateOf<PageDirection?>(null) }
    val returnVisible = remember { mutableStateOf(false) }

    // Settled pages select a day; the edge pages ask for the neighbouring week. The job reads the
    // latest state and keeps running across state changes, so a settled edge page asks only once.
    val latestUiState = rememberUpdatedState(uiState)
    LaunchedEffect(pagerState, days.size) {
        pagerSnapshotJob(pagerState, days.size, latestUiState, onPageChanged, direction)
    }
    // direction is handed to pagerSnapshotJob. Setting it back to null after the callback lets the
    // same direction fire again; the restart that null triggers ends at the null branch.
    LaunchedEffect(direction.value) {
        when (direction.value) {
            PageDirection.Previous -> onPrevWeekFromEdge()
            PageDirection.Next -> onNextWeekFromEdge()
            null -> return@LaunchedEffect
        }
        direction.value = null
    }
    // A new week or a day chosen elsewhere moves the pager to that day, unless a scroll to it runs.
    LaunchedEffect(uiState.weekStartDate, uiState.currentDayIndex, days.size) {
        // With days empty, coerceAtLeast(0) turns the range into 0..0 instead of 0..-1, which
        // would make coerceIn throw; the target is then page 1. An index of 9 with 7 days is
        // clamped to 6, which is page 7.
        val target = uiState.currentDayIndex.coerceIn(0, (days.size - 1).coerceAtLeast(0)) + 1
        // A non-null pendingPage marks an animated scroll in progress, and snapping here would cut
        // it short.
        if (pendingPage.value == null && pagerState.currentPage != target) pagerState.scrollToPage(target)
        // The return button's tapped flag stays set only while the shown week is still away from
        // today (LoadingStateSuspend).
        returnVisible.value = returnVisible.value && isAwayFromToday(uiState)
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // WeekContentLambda returns a function, which is called at once with this
        // BoxWithConstraints scope so it can read the constraints.
        WeekContentLambda(
            uiState, onWeekLabelClick, previousWeek, currentWeek, nextWeek, 0f, onPrevWeek, onNextWeek,
            onPageChanged, scope, pagerState, showFoodMenu, pendingPage, overlayState, handlingFoodId,
            onTextDraft, onPhotoCaptured, onLongPressFood, onDismissFoodMenu, days, days.size, returnVisible,
        )(this)
    }
}

// Opens /food/detail for a record; the preview cache is seeded with the default colour first.
fun openFoodDetail(context: Context, food: Food) {
    // A null preview key skips both seeding the cache and the previewKey parameter.
    val previewKey = app.thumbnail.ThumbnailCache.sanitizePreviewKey(food)
    if (previewKey != null && app.thumbnail.ThumbnailCache.get(previewKey) == null) {
        // The entry is written only if the key is missing, so an existing cached preview is never
        // overwritten.
        app.thumbnail.ThumbnailCache.put(food, colors.ColorRepository.defaultColor.toArgb())
    }
    val params = buildMap<String, Any?> {
        put("id", food.serverId.toString())
        if (previewKey != null) put("previewKey", previewKey)
    }
    // Navigation is started through logAnalyticsEvent with a NavigateEvent carrying the route and
    // parameters.
    logAnalyticsEvent(NavigateEvent("/food/detail", params), context)
}

private val whiteColor = Color.White
private val cellSize = 38.dp
private val weekdayNamesZh = arrayOf("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5")
private val weekdayNamesEn = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

// ---- merged from HomeScreen.4.kt ----
@Composable
fun HomeScrollDivider(visible: Boolean, modifier: Modifier) {
    // The divider stays in the layout at 0.4dp even when it is hidden, so fading it over 200ms
    // never moves the content below it.
    val alpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = androidx.compose.animation.core.tween(200),
        label = "homeScrollDividerAlpha",
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(0.4.dp)
            .alpha(alpha)
            .background(Color(0xFF0A0A0A).copy(alpha = 0.08f)),
    )
}

@Composable
fun HomeWaterfallGrid(
    foods: List<Food>,
    config: OverlayStateHolder,
    label: String,
    isDragging: Boolean,
    scrollState: ScrollState,
    scrollOffset: Float,
    cardColor: Color,
    textColor: Color,
    onFoodClick: (Food) -> Unit,
    onItemHeightMeasured: (Int) -> Unit,
    foodCard: @Composable (food: Food) -> Unit,
    onVisibleRangeChange: (Int) -> Unit,
) {
    // The cards keep the page's 16dp side margins, inside the paper's edges.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The column count comes from the width after the 16dp padding: 960dp or more gives 4,
        // 600dp or more gives 3, and anything narrower gives 2.
        val numColumns = when {
            maxWidth >= 960.dp -> 4
            maxWidth >= 600.dp -> 3
            else -> 2
        }
        val gap = 8.dp
        // For example, 360dp with two columns gives (360 - 8) / 2 = 176dp per column.
        val columnWidth = (maxWidth - gap * (numColumns - 1)) / numColumns
        if (foods.isEmpty()) return@BoxWithConstraints
        // Items are dealt to the columns in turn.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(gap),
        ) {
            for (col in 0 until numColumns) {
                Column(
                    modifier = Modifier.width(columnWidth),
                    verticalArrangement = Arrangement.spacedBy(gap),
                ) {
                    // Foods are dealt round-robin by index, not by measured height. With 5 foods
                    // and 2 columns, column 0 gets 0, 2, 4 and column 1 gets 1, 3.
                    for (idx in col until foods.size step numColumns) {
                        val food = foods[idx]
                        // The key is the list index, so inserting or removing a food moves every
                        // later card's key and its remembered state along with it.
                        key(idx) {
                            Box(modifier = Modifier.clickable { onFoodClick(food) }) {
                                foodCard(food)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun NotLoggedInView(onLoginClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.home_login_hint),
            color = borderColor,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Modifier order matters here. clip comes before background so the fill is rounded,
        // clickable after clip keeps the ripple inside the shape, and padding last makes the whole
        // padded area tappable.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(buttonBackground)
                .clickable(onClick = onLoginClick)
                .padding(horizontal = 32.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.home_login_word),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
fun PrewarmFoodDetailImageEffect(food: Food, titleColor: Color) {
    // The application context is used, which is not tied to the activity's lifecycle, because the
    // job may outlive the card's composition.
    val context = LocalContext.current.applicationContext
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val density1 = density.density
    val titleColorArgb = titleColor.toArgb()

    // Any change to the image fields, the crop sizes, screen width, density or title colour
    // cancels a running prewarm and starts a new one.
    LaunchedEffect(
        food.serverId,
        food.cacheImage,
        food.imageCropUrl,
        food.imageUrl,
        food.imageCropWidth,
        food.imageCropHeight,
        food.imageWidth,
        food.imageHeight,
        food.isCropImage,
        screenWidthDp,
        density1,
        titleColorArgb,
    ) {
        imageCacheJob(food, titleColorArgb, screenWidthDp.value, density, context, density1)
    }
}

@Composable
fun ProgressRing(
    progress: Float,
    modifier: Modifier,
) {
    // A start angle of -90 degrees is twelve o'clock, and the sweep grows clockwise, e.g. progress
    // 0.25 gives a 90 degree quarter ring. Progress is not clamped here.
    Canvas(modifier = modifier) {
        val strokeWidth = 4.dp.toPx()
        drawArc(
            color = buttonBackground,
            startAngle = -90f,
            sweepAngle = 360f * progress,
            useCenter = false,
            style = Stroke(width = strokeWidth),
        )
    }
}

/**
 * This amber colour fills both the progress ring and the login button.
 */
val buttonBackground = Color(0xFFFFC552)


// ---- merged from HomeScreen.5.kt ----
fun languageCode(language: AppLanguage, systemLanguage: String): String {
    // The when covers every AppLanguage, so adding a value makes this stop compiling until it is
    // handled. FOLLOW_SYSTEM keeps "zh" and "ja" and maps every other system language, such as
    // "fr", to "en".
    return when (language) {
        AppLanguage.ZH_HANS -> "zh"
        AppLanguage.EN -> "en"
        AppLanguage.FOLLOW_SYSTEM -> systemLanguage.takeIf { it == "zh" || it == "ja" } ?: "en"
    }
}
val chineseWeekdays = arrayOf(
    "\u4e00",
    "\u4e8c",
    "\u4e09",
    "\u56db",
    "\u4e94",
    "\u516d",
    "\u65e5"
)

/**
 * Shows the kcal header: a tappable label row and an animated counter. The counter's number is
 * driven by two effects, HomeKcalUpdater and ApplyPendingKcalLambda, through shared state.
 */
@Composable

fun TopNavBlock(
    day: DailyDiet?,
    localizedText: Boolean,
    peelUiState: PeelState?,
    homeChromeControlsEnabled: () -> Unit
) {
    val language = languageCode(LanguageState.languageState.collectAsState().value, LocalConfiguration.current.locales[0].language)
    val displayedDate = day?.date.orEmpty()
    val realKcal = day?.totalKcal ?: 0
    // A food counts as pending only while the save animation runs and its local id is already
    // among this day's records; packedFood is then its kcal, and 0 otherwise.
    val pendingFood = peelUiState?.takeIf { peel ->
        peel.isSaveAnimating && peel.lastInsertedLocalFoodId?.let { localId -> day?.records.orEmpty().any { it.id == localId } } == true
    }?.savedFood
    val packedFood = pendingFood?.kcal ?: 0
    val isAnimating = peelUiState?.isSaveAnimating ?: false
    val resetId = peelUiState?.homeScrollResetRequestId ?: 0L
    // HomeKcalDisplayState is remembered, so it keeps its values across recompositions and
    // restarts of the effect.
    val stableState = remember { HomeKcalDisplayState() }
    val pulseTrigger = remember { mutableIntStateOf(0) }
    val pendingSnapshot = remember { mutableStateOf<Int?>(null) }

    // Re-runs whenever any of the displayed inputs changes; a count-up target is left in
    // pendingSnapshot.
    LaunchedEffect(displayedDate, realKcal, localizedText, isAnimating, resetId, packedFood) {
        HomeKcalUpdater(
            stableState, displayedDate, realKcal, localizedText, isAnimating, resetId, packedFood,
            pulseTrigger, pendingSnapshot
        ).invoke(this)
    }

    // Applies a pending count-up target once it is set.
    LaunchedEffect(pendingSnapshot.value) {
        // Keyed on the pending value, this restarts each time HomeKcalUpdater leaves a new target,
        // including when the value is cleared to null.
        ApplyPendingKcalLambda(pendingSnapshot, pulseTrigger).invoke(this)
    }

    // pulseTrigger is the same state the two effects above write to, so the counter shows whatever
    // they last set.
    val displayKcal = pulseTrigger.intValue
    // A missing or non-positive daily target falls back to 2000.
    val targetKcal = day?.targetKcal?.takeIf { it > 0 } ?: 2000

    val glowColor = accentColor
    val ghostColor = accentColor.copy(alpha = 0.32f)
    val haptic = LocalHapticFeedback.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 28.dp, top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .height(20.dp)
                .homeChromeIconClickable(
                    remember(homeChromeControlsEnabled, haptic) {
                        // The action is remembered per callback and haptic instance, so a new
                        // lambda from the caller replaces it.
                        HapticClickAction(haptic, homeChromeControlsEnabled, 1)
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.home_kcal_label),
                color = ghostColor,
                fontSize = if (language.startsWith("zh")) 18.sp else 20.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
            Text(
                text = "(kcal)",
                color = ghostColor,
                fontSize = 20.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
            Image(
                painter = painterResource(R.drawable.time_img),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }

        Row(
            modifier = Modifier.height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HomeKcalStaticCounterText(
                targetIn = displayKcal,
                targetOut = targetKcal,
                startColor = glowColor,
                endColor = ghostColor,
                typeface = AppFonts.primaryFontFamily,
                modifier = Modifier.alignByBaseline()
            )
        }
    }
}

// ---- merged from HomeScreen.6.kt ----

@Composable
fun WeekPager(
    topItems: List<DailyDiet>,
    bottomItems: List<DailyDiet>,
    extraItems: List<DailyDiet>,
    selectedIndex: Int,
    showExtras: Boolean,
    swipeFraction: Float,
    onPageChanged: () -> Unit,
    onSettled: () -> Unit,
    graphicsBlock: (Int) -> Unit
) {
    // WeekPagerContent2 takes the parameters in a different order from this function and returns a
    // function, which is called with this constraints scope.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        WeekPagerContent2(swipeFraction,showExtras,onPageChanged,onSettled,topItems,bottomItems,selectedIndex,graphicsBlock,extraItems)(this)
    }
}

@Composable
fun WeekSelectionBackground(selectedIndex: Int?, groupKey: String, totalWidth: Float,count:Int) {
    // A null index or one outside 0 until count draws nothing.
    val validIndex = selectedIndex?.takeIf { it in 0 until count } ?: return

    // A new groupKey throws away the remembered trigger and animations. The fade and scale-in then
    // play again, and the offset starts at its target instead of sliding there.
    key(groupKey) {
        val animationTrigger = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            ShowAfterDelay(animationTrigger)
        }
        // Cells are separated by 3dp gaps
        val cellWidth = if (totalWidth <= 0f || count <= 0) 0f
        else ( (totalWidth - 3f*(count-1)) / count).coerceAtLeast(0f)

        // The index is multiplied by one cell plus one 3dp gap, e.g. index 2 with 46dp cells gives
        // 98dp.
        val targetOffset = (cellWidth + 3f) * max(validIndex, 0)

        val offsetAnim = animateFloatAsState(
            targetValue = targetOffset,
            animationSpec = spring(
                dampingRatio = 0.7f,
                stiffness = springStiffness(0.3f),
            ),
            label = "homeWeekSelectionOffset"
        )
        val alphaAnim = animateFloatAsState(
            targetValue = if (animationTrigger.value) 1f else 0f,
            animationSpec = spring(
                dampingRatio = 0.75f,
                stiffness = springStiffness(0.4f),
            ),
            label = "homeWeekSelectionAlpha"
        )
        val scaleAnim = animateFloatAsState(
            targetValue = if (animationTrigger.value) 1f else 0.85f,
            animationSpec = spring(
                dampingRatio = 0.75f,
                stiffness = springStiffness(0.4f),
            ),
            label = "homeWeekSelectionScale"
        )
        val shape = RoundedCornerShape(16.dp)
        val modifier = Modifier.offset(x = offsetAnim.value.dp, y = 0.dp)
        // The animated values are read inside the layer block, so scale and alpha frames update
        // the layer without recomposing. The offset, read during composition, recomposes on each
        // frame.
        val graphicsBlock = remember(scaleAnim, alphaAnim) {
            val block: GraphicsLayerScope.() -> Unit = {
                scaleX = scaleAnim.value
                scaleY = scaleAnim.value
                alpha = alphaAnim.value
            }
            block
        }

        Box(
            modifier = modifier
                .graphicsLayer(graphicsBlock)
                .width(cellWidth.dp)
                .height(((cellWidth - 12f).coerceAtLeast(0f) + 14f + 4f + 16f).dp)
                .clip(shape)
                .background(color = Color.White)
                .border(
                    width = 0.2.dp,
                    color = borderColor.copy(alpha = 0.08f),
                    shape = shape
                )
        )
    }
}

@Composable
fun WeekStrip(
    days: List<DailyDiet>,
    selectedDay: Int?,
    onDaySelected: ((Int) -> Unit)?,
    modifier: Modifier
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 12.dp)
    ) {
        // The padding is applied before BoxWithConstraints measures, so WeekStripContent sees the
        // width after the 24dp of side padding.
        WeekStripContent(days,selectedDay,onDaySelected)(this)
    }
}

suspend fun renderDayImages(
    context: Context,
    days: List<Food>,
    availableWidth: Float,
    density: Float
) {
    // Only the first 12 foods are processed. Foods without a bitmap, or whose size rounds to zero
    // pixels or less, are skipped.
    val top = days.take(12)
    for (food in top) {
        val bitmap = loadImageBitmap(food) ?: continue
        val imageSize = computeImageDisplaySize(food, availableWidth, density)
        val widthPx = imageSize.width
        val heightPx = imageSize.height
        val borderWidth = computeBorderWidth(food, imageSize, density)
        // The display size is multiplied by density and rounded, so imageSize is in dp; for
        // example, 160 at density 2.75 gives 440px.
        val widthPx2 = (widthPx * density).roundToInt()
        val heightPx2 = (heightPx * density).roundToInt()
        if (widthPx2 <= 0 || heightPx2 <= 0) continue
        // The border colour comes from ResultRegistry by food id, or colorAccentOrange on a miss.
        // The local borderColor shadows the top-level value of the same name.
        val color = ResultRegistry.results[food.id] ?: colorAccentOrange
        val borderColor = color.toArgb()
        isCached(
            context = context,
            bitmap = bitmap,
            borderWidth = borderWidth,
            borderColor = borderColor,
            targetWidth = widthPx2,
            targetHeight = heightPx2,
            0
        )
    }
}

fun ContentDrawScope.drawScaledImage(
    imageBitmap: ImageBitmap,
    drawY: Float,
    drawWidth: Float,
    drawHeight: Float
) {
    // Zero sizes return early, which also avoids dividing by a zero bitmap dimension below.
    if (imageBitmap.width <= 0 || imageBitmap.height <= 0 || drawWidth <= 0f || drawHeight <= 0f) return
    val context = drawContext
    val size = context.size
    context.canvas.save()
    context.transform.translate(0f, drawY)
    // For example, a 200px-wide bitmap drawn 100 wide gives scaleX 0.5, and width and height scale
    // independently, so the aspect ratio can change.
    val scaleX = drawWidth / imageBitmap.width.toFloat()
    val scaleY = drawHeight / imageBitmap.height.toFloat()
    // The translate is applied before the scale, so drawY stays in unscaled canvas units and the
    // image's top-left corner lands at (0, drawY).
    context.transform.scale(scaleX, scaleY, pivot = Offset.Zero)
    drawImage(image = imageBitmap, filterQuality = FilterQuality.Medium)
    // restore pairs with the save above and undoes the translate and scale. The size captured
    // before drawing is then written back to drawContext.
    context.canvas.restore()
    context.size = size
}
