/*
 * Shows the detail page of one recognised food and lets the user delete it. FoodDetailScreen
 * collects the view model's state and events and works out a tint color, either from a preview
 * value or from the accent color of the food image. It passes that color and the view-model
 * callbacks to FoodDetailScreenContent, which holds no state of its own. The content shows a
 * loading, error or detail body, with the top bar, the delete menu and the confirm dialog on top,
 * each shown by a flag in the UI state. FoodDetailSourcesMenu writes a ReferenceWebPage into a
 * MutableState owned by FoodDetailScreen, and the screen opens the web sheet whenever that state
 * is non-null.
 */
package app.food.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.NoshPalette
import app.components.PaperTuning
import app.components.topScrollScrim
import app.locale.AppLanguage
import app.locale.LanguageState
import colors.DerivedColors
import app.ui.AppSystemBarPolicy
import app.ui.DraftStateHolder
import app.settings.ui.SettingWebViewModalSheet
import camera.result.ReferenceWebPage
import app.R
import colors.ColorRepository
import androidx.compose.ui.graphics.toArgb
import org.koin.compose.koinInject

/*
 * 页面：美食详情页。
 * 作用：展示识别结果详情，并提供删除入口。
 */

/**
 * edge-to-edge 详情页，顶栏叠加在详情内容之上。
 */
@Composable
fun FoodDetailScreen(
    viewModel: FoodDetailViewModel,
    onBack: () -> Unit,
    draftState: DraftStateHolder = koinInject()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Holds the reference page the web sheet is showing; null means the sheet is closed. It is
    // shared with FoodDetailSourcesMenu, which sets it.
    val imageInfoState = remember { mutableStateOf<ReferenceWebPage?>(null) }
    val food = uiState.food
    val previewStrokeNoiseArgb = uiState.previewStrokeNoiseArgb
    // 预览噪点色优先，否则使用默认配色作为初始值
    val initialColors = remember(previewStrokeNoiseArgb) {
        if (previewStrokeNoiseArgb != null) {
            // The colors are stored as the Long form of a Compose Color's packed ULong value; they
            // are turned back into Color with toULong further down. Only the second slot takes the
            // preview color, and the background stays the default.
            DerivedColors(DerivedColors.DEFAULT.background, Color(previewStrokeNoiseArgb).value.toLong())
        } else {
            DerivedColors.DEFAULT
        }
    }
    // Restarts the producer whenever the food id, either image URL or the preview color changes.
    // The produced value lives across those restarts, so each run must set it itself.
    val derivedColors by produceState(
        initialColors,
        food?.id,
        food?.imageCropUrl,
        food?.imageUrl,
        previewStrokeNoiseArgb
    ) {
        // A preview color wins outright, and no image is fetched.
        if (initialColors != DerivedColors.DEFAULT) {
            value = initialColors
            return@produceState
        }
        // The crop URL is used unless it is null or blank; in that case the full image URL is
        // used.
        val imageUrl = food?.imageCropUrl?.ifBlank { null } ?: food?.imageUrl
        if (imageUrl.isNullOrBlank()) {
            value = DerivedColors.DEFAULT
            return@produceState
        }

        // Resets to the default before the fetch, so the color of a previously shown image does
        // not stay on screen while the new one loads.
        value = DerivedColors.DEFAULT
        // If the fetch returns null or has no accent color, the default colors are used.
        val argb = ColorRepository.fetch(context, imageUrl)?.accentColor?.toArgb()
        value = if (argb != null) {
            DerivedColors(DerivedColors.DEFAULT.background, Color(argb).value.toLong())
        } else {
            DerivedColors.DEFAULT
        }
    }

    // The view model's events (GuardedFlowCollector kind 1): EmptyResult (the record was deleted)
    // closes the screen, ShowToastEvent shows its message in the capsule toast.
    val toastMessage = remember { mutableStateOf<String?>(null) }
    // Keyed on the view model, so collection runs for as long as this screen stays in composition
    // with the same view model.
    androidx.compose.runtime.LaunchedEffect(viewModel) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is app.dispatch.EmptyResult -> {
                    // Clears any pending toast before leaving, so it is not shown after the screen
                    // is gone.
                    toastMessage.value = null
                    onBack()
                }
                is app.dispatch.ShowToastEvent -> toastMessage.value = event.message
                else -> {}
            }
        }
    }

    // The system bars follow the derived background color, so they change once the image color
    // arrives.
    AppSystemBarPolicy.ApplyPageSystemBars(
        Color(derivedColors.background.toULong()),
        NoshPalette.background,
        false,
        false
    )

    // Remembered so that the same menu object is passed down on every recomposition; it only
    // changes when the context or the draft holder changes.
    val onMenuItem = remember(context, draftState) {
        FoodDetailSourcesMenu(draftState, context, imageInfoState)
    }

    FoodDetailScreenContent(
        uiState = uiState,
        containerColor = Color(derivedColors.background.toULong()),
        textColor = Color(derivedColors.text.toULong()),
        onBack = onBack,
        onShowMenu = viewModel::showMenu,
        onDismissMenu = viewModel::dismissMenu,
        onRequestDelete = viewModel::requestDelete,
        onCancelDelete = viewModel::cancelDelete,
        onConfirmDelete = viewModel::confirmDelete,
        onMenuItem = onMenuItem,
        onRetry = viewModel::retryPending
    )

    app.components.CapsuleToastHost(
        text = toastMessage.value,
        onDismiss = { toastMessage.value = null },
        showIcon = false,
    )

    // The sheet stays open as long as a page is set; closing it clears the state, and a later menu
    // tap can open it again.
    imageInfoState.value?.let { info ->
        SettingWebViewModalSheet(
            url = info.url,
            title = info.title,
            onClose = { imageInfoState.value = null },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FoodDetailScreenContent(
    uiState: FoodDetailUiState,
    containerColor: Color,
    textColor: Color,
    contentKey: Any? = null,
    paperTuning: PaperTuning = PaperTuning.DEFAULT,
    onBack: () -> Unit,
    onShowMenu: () -> Unit,
    onDismissMenu: () -> Unit,
    onRequestDelete: () -> Unit,
    onCancelDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
    onMenuItem: () -> Unit,
    onRetry: () -> Unit
) {
    val appLanguage by LanguageState.languageState.collectAsState()
    val systemLanguage = LocalConfiguration.current.locales[0].language
    // Works out the display language code: follow-system takes the language of the first
    // configured locale, and the explicit choices map to fixed codes.
    val language = when (appLanguage) {
        AppLanguage.FOLLOW_SYSTEM -> systemLanguage
        AppLanguage.ZH_HANS -> "zh"
        AppLanguage.EN -> "en"
    }
    val scrollState = rememberScrollState()
    // The scrim gets the raw scroll offset in pixels, not a 0 to 1 fraction. For example, a scroll
    // of 120 px gives 120f.
    val liveScrollProgress by remember { derivedStateOf { scrollState.value.toFloat() } }
    val foodNameFallback = stringResource(R.string.detail_food_name_fallback)
    val dishNameFallback = stringResource(R.string.detail_dish_name_fallback)
    val food = uiState.food

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(NoshPalette.background)
    ) {
        // Loading and error only replace the page while no food is loaded yet, so a later refresh
        // keeps the existing details visible. If there is no food, no loading and no error, only
        // the overlays below are drawn.
        when {
            uiState.isLoading && food == null -> CenteredLoading()
            uiState.errorMessage != null && food == null ->
                CenteredMessage(stringResource(R.string.detail_load_failed_format, uiState.errorMessage!!))

            // Providing a null overscroll configuration turns off the overscroll effect for the
            // detail body.
            food != null -> CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // FoodDetailContent returns a composable lambda, and the trailing () calls it
                // right away.
                FoodDetailContent(
                    scrollState, containerColor, uiState, foodNameFallback, dishNameFallback, textColor,
                    contentKey, paperTuning, onRetry, language, onMenuItem,
                )()
            }
        }

        // Box children drawn later sit on top, so the scrim lies above the content and below the
        // top bar.
        topScrollScrim(
            scrollProgress = liveScrollProgress,
            modifier = Modifier.align(Alignment.TopCenter),
            scrimColor = Color.Transparent,
        )

        TopBar(onBack = onBack, onMore = onShowMenu)

        // A full-size, ripple-free tap catcher dismisses the menu on any outside tap. It comes
        // before the menu, so the menu sits above it and still gets its own clicks.
        if (uiState.menuVisible) {
            val menuDismissInteractionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = menuDismissInteractionSource,
                        indication = null,
                        onClick = onDismissMenu
                    )
            )
            // The menu sits just under the top bar: status-bar inset plus 56 dp, the same as
            // TopBar's height.
            FoodDetailDeleteMenu(
                onClick = onRequestDelete,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 56.dp, end = 16.dp)
            )
        }

        if (uiState.confirmDeleteVisible) {
            // Tapping outside the dialog or pressing back is handled the same way as pressing
            // Cancel.
            AlertDialog(
                onDismissRequest = onCancelDelete,
                confirmButton = {
                    TextButton(onClick = onConfirmDelete) {
                        Text(stringResource(R.string.detail_delete_confirm))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onCancelDelete) {
                        Text(stringResource(R.string.detail_delete_cancel))
                    }
                },
                title = {
                    Text(stringResource(R.string.detail_delete_title))
                },
                text = {
                    Text(stringResource(R.string.detail_delete_message))
                }
            )
        }
    }
}

@Composable
fun CenteredLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp))
    }
}

@Composable
fun CenteredMessage(message: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The message is drawn at 60% of the primary text alpha.
        Text(
            text = message,
            color = NoshPalette.textPrimary.copy(alpha = 0.6f)
        )
    }
}

@Composable
fun FoodDetailDeleteMenu(onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(20.dp)
    // A 184 dp wide, near-opaque white card with a soft shadow, holding one 48 dp tappable row.
    Box(
        modifier = modifier
            .width(184.dp)
            .shadow(
                elevation = 18.dp,
                shape = shape,
                ambientColor = Color(0x1A000000),
                spotColor = Color(0x22000000)
            )
            .clip(shape)
            .background(Color.White.copy(alpha = 0.96f))
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_detail_delete),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp)
            )
            Text(
                text = stringResource(R.string.detail_delete),
                modifier = Modifier.padding(start = 12.dp),
                color = NoshPalette.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun TopBar(onBack: () -> Unit, onMore: () -> Unit) {
    // The bar is 56 dp tall and sits below the status-bar inset. The weighted spacer pushes the
    // back button to the start and the more button to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(
                painter = painterResource(R.drawable.ic_detail_back),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onMore) {
            Icon(
                painter = painterResource(R.drawable.ic_detail_more),
                contentDescription = null
            )
        }
    }
}

/**
 * The sources sheet of the detail menu and of the result page's tips card (MenuItemsLambda 1 and 0):
 * its two items open the WHO and USDA reference pages in the web sheet.
 */
class FoodDetailSourcesMenu(
    private val draftState: DraftStateHolder,
    private val context: android.content.Context,
    private val page: androidx.compose.runtime.MutableState<ReferenceWebPage?>,
) : () -> Unit {
    /**
     * Shows a message through DraftStateHolder with a title, a body and two highlighted items.
     * Tapping an item writes a ReferenceWebPage into the shared page state, and FoodDetailScreen
     * reacts to that by opening the web sheet.
     */
    override fun invoke() {
        DraftStateHolder.showMessage(
            draftState,
            context.getString(2131886214),
            context.getString(2131886213),
            listOf(
                app.ui.HighlightItem(context.getString(2131886217), Color(4283605964L)) {
                    // Writing to the shared state is enough to open the sheet; this class shows
                    // nothing by itself.
                    page.value = ReferenceWebPage("WHO Healthy Diet", "https://www.who.int/news-room/fact-sheets/detail/healthy-diet")
                },
                app.ui.HighlightItem(context.getString(2131886215), Color(4283605964L)) {
                    page.value = ReferenceWebPage("USDA FoodData Central", "https://fdc.nal.usda.gov")
                },
            ),
        )
    }
}
