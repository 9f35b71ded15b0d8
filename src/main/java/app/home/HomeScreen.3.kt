package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.home.HomeViewModel
import app.overlay.OverlayStateHolder
import app.ui.DraftStateHolder
import app.home.UiEventCollector
import feature.home.handle.FoodHandleView
import app.components.TabBar
import app.settings.ui.SettingScreen
import org.koin.compose.koinInject

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    overlayState: OverlayStateHolder,
    draftState: DraftStateHolder = koinInject()
) {
    val uiState by viewModel.readonlyState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Resolved here because stringResource can only be called during composition, not inside the
    // click lambda that starts the text draft.
    val cancel = stringResource(R.string.cancel)
    val done = stringResource(R.string.done)

    var showMenu by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Keyed on Unit, so collection starts once when the screen enters composition, survives
    // recomposition and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect(UiEventCollector(context))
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
                topHeader(onOpenSettings = { showDeleteConfirm = true })

                // Order matters: login is checked first, and any non-empty weekData shows the
                // content even while loading or after an error. The spinner and error message
                // appear only when there is no data.
                when {
                    !uiState.isLoggedIn -> notLoggedInView(onLoginClick = { PluginRouter.LoginRoute(context) })
                    uiState.weekData.isEmpty() && uiState.isLoading -> CenteredLoading()
                    // orEmpty is needed because the null check does not smart-cast a property read
                    // through the delegated uiState.
                    uiState.weekData.isEmpty() && uiState.errorMessage != null -> CenteredMessage(stringResource(R.string.home_loadFailed, uiState.errorMessage.orEmpty()))
                    uiState.weekData.isEmpty() -> CenteredMessage(stringResource(R.string.home_noWeekData))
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
                            handlingFoodId = uiState.handlingFood?.takeIf { uiState.handleHighlighted }?.id,
                            onTextDraft = {
                                draftState.startTextDraft(context, cancel, done)
                            },
                            onPhotoCaptured = { feedback ->
                                PluginRouter.FoodDetailRoute(context, feedback.feedbackId, feedback.inputId, feedback.aiResult)
                            },
                            onLongPressFood = viewModel::onLongPressFood,
                            onDismissFoodMenu = { _ ->
                                showMenu = false
                                showSettings = false
                            }
                        )
                    }
                }
            }
        }

        // The tab bar sits outside the blurred Box, so it stays sharp while a food item is
        // handled.
        if (uiState.isLoggedIn) {
            TabBar(
                onClick = { PluginRouter.FoodHistoryRoute(context) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp)
            )
        }
    }

    // Emitted outside the blurred Box, so the handle view is never blurred with the page behind
    // it.
    uiState.handlingFood?.let { food ->
        FoodHandleView(
            food = food,
            deleting = uiState.handleDeleting,
            deleteSucceeded = uiState.handleDeleteSucceeded,
            leftColumnItem = uiState.handlingFoodIsLeftColumn,
            anchor = uiState.handlingFoodAnchor,
            toastMessage = uiState.handleToastMessage,
            { viewModel.onHandleShown() },
            onDismiss = viewModel::dismissHandle,
            onDismissToast = viewModel::dismissHandleToast,
            onEnterChat = viewModel::confirmDeleteFromHandle
        )
    }

    if (showDeleteConfirm) {
        SettingScreen(onDismiss = { showDeleteConfirm = false })
    }
}

private val backgroundColor = Color(0xFFF5F5F5)
private val whiteColor = Color.White
private val accentColor = Color(0xFF7D5C4F)
private val cellSize = 38.dp
private val weekdayNamesZh = arrayOf("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5")
private val weekdayNamesEn = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
