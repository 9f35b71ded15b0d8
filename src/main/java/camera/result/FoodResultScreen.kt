/*
 * Builds the result page for a recognised food photo in Compose and sizes, reveals and animates
 * its parts. FoodResultScreen reads two flows: the view model's scan state (food, analyzing,
 * saving, failed) and the shared image cache state (bitmaps and page colours). A reveal stage,
 * kept by rememberResultRevealStage and restarted whenever its inputs change, decides which
 * sections are visible through ordinal comparison in isStageReached. The same stage drives
 * centerExpandTopPadding, which slides the photo from a centred landing spot up to
 * LANDING_TOP_INSET_DP. The photo's on-screen frame is pushed to the overlay holder so the save
 * animation can start from it, while a floating bottom bar offers Back, Save and Edit.
 */
@file:JvmName("FoodResultComposablesKt")

package camera.result

import android.util.Base64
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera.food.ImageCaches
import app.camera.food.ResultImageState
import app.components.FoodDetailSharedComponents
import app.components.analyzingPill
import app.diet2.Food
import app.ui.AppSystemBarPolicy
import app.locale.LanguageState
import app.overlay.OverlayStateHolder
import app.ui.DraftStateHolder
import app.food.ui.FoodDetailSourcesMenu
import app.settings.ui.SettingWebViewModalSheet
import app.ui.Hspacer
import com.ixrara.nosh.R
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * The result page of a recognised photo: the photo, then name, kcal, nutrition and tips revealed
 * stage by stage, and Back / Save / Edit at the bottom. [overlayState] gets the photo's frame, where
 * the save animation starts; [editSheet] shows the tips' source sheet.
 */
@Composable
fun FoodResultScreen(
    viewModel: FoodResultViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    overlayState: OverlayStateHolder?,
    editSheet: DraftStateHolder = koinInject(),
    imageHidden: Boolean = true,
    imageAlpha: Float = 1f,
) {
    // tracker (below) is the view model's scan state and uiState is the image cache state; each
    // recomposes the screen when its flow emits.
    val scanState = viewModel.uiState.collectAsState()
    val imageState = ImageCaches.holderFlowView.collectAsState()
    val tracker by scanState
    val uiState by imageState
    val food = tracker.food
    val isAnalyzing = tracker.analyzing
    val isSaving = tracker.saving
    // The screen's imageHidden parameter is passed as the cycler's shown argument, so changing it
    // restarts the reveal effect.
    val revealStage = rememberResultRevealStage(food, isAnalyzing, imageHidden, isSaving)

    val context = LocalContext.current
    val langChoice by LanguageState.languageState.collectAsState()
    val confFile = LocalConfiguration.current
    // locales.get(0) is the device's primary locale, and only its language code is used.
    val systemLang = confFile.locales.get(0).language
    // The first two language choices pass no language on; the third uses the device locale
    val currentLang = when (langChoice.ordinal) {
        0, 1 -> ""
        2 -> systemLang
        else -> throw NoWhenBranchMatchedException()
    }

    // Result page system bar colours
    AppSystemBarPolicy.ApplyPageSystemBars(
        statusBarColor = uiState.backgroundColor,
        navigationBarColor = uiState.backgroundColor,
        lightStatusBars = false,
        lightNavigationBars = false,
    )

    val scrollState = rememberScrollState()
    val screenWidthDp = confFile.screenWidthDp.dp

    // Null when no overlay holder is given, and then peeling below is always false.
    val peelState = overlayState?.state?.collectAsState()
    // While the save animation flies the photo, the page's own copy is hidden.
    val peeling = peelState?.value?.isSaveAnimating == true

    // The tips card's sources sheet (MenuItemsLambda 0): its WHO / USDA items open the page in the web sheet.
    val referencePage = remember { mutableStateOf<ReferenceWebPage?>(null) }
    // Keyed on context and editSheet so the click lambda is only rebuilt when they change;
    // referencePage is a remembered state and stays the same object across recompositions.
    val onTipsSourceClick: () -> Unit = remember(context, editSheet) { FoodDetailSourcesMenu(editSheet, context, referencePage) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(uiState.backgroundColor)
    ) {
        // The scrolling column sits under the bottom bar and the analyzing pill, which are aligned
        // over it inside the outer Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .statusBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val heroPx = food
                val bmpResult = uiState.strokedImage ?: uiState.cleanImage
                val imgWidth = bmpResult?.width
                    ?: (heroPx?.imageWidth?.takeIf { it > 0 } ?: heroPx?.imageCropWidth ?: 1)
                val imgHeight = bmpResult?.height
                    ?: (heroPx?.imageHeight?.takeIf { it > 0 } ?: heroPx?.imageCropHeight ?: 1)
                // Measured across the full screen width, and used only to compute the top padding
                // below; the header draws the photo at 64% of the width.
                val imageHeightDp = fitImageHeight(screenWidthDp, imgWidth, imgHeight)

                // Without food the stage is forced to Waiting and the flag to true, so the photo
                // stays at its centred landing padding.
                val topExpand = animatedResultCenterExpandTopPadding(
                    stage = if (heroPx != null) revealStage else ResultSection.Waiting,
                    hasFood = if (heroPx != null) FoodDetailSharedComponents.isGenericName(heroPx) else true,
                    imageHeight = imageHeightDp,
                )

                // imageHidden here is the overlay's save-animation flag, not the screen parameter,
                // so the page's copy goes transparent while the sticker flies.
                ResultImageOnlyHeader(
                    imageState = uiState,
                    overlayState = overlayState,
                    imageAlpha = imageAlpha,
                    imageHidden = peeling,
                    modifier = Modifier.padding(top = topExpand),
                )

                // The failure message and retry button appear only when no food arrived and the
                // scan reported failure.
                if (heroPx == null && tracker.failed) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.height(32.dp))
                        Text(
                            text = stringResource(R.string.recognition_failed_hint),
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = uiState.textColor,
                            fontSize = 32.sp,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        TextButton(onClick = { viewModel.retry() }) {
                            Text(stringResource(R.string.camera_retry), color = uiState.textColor)
                        }
                    }
                }

                if (heroPx != null) {
                    // Receives the State holders themselves rather than their current values.
                    FoodResultContent2(heroPx, revealStage, imageState, scanState)
                }

                // The nutrition grid is shown only when isGenericName is true for the food, no
                // analysis is running and the stage has reached Nutrition.
                if (heroPx != null && FoodDetailSharedComponents.isGenericName(heroPx)) {
                    AnimatedResultSection(
                        visible = !tracker.analyzing &&
                            revealStage.isStageReached(ResultSection.Nutrition),
                    ) {
                        Column {
                            Hspacer(40, Modifier)
                            FoodDetailSharedComponents.nutritionGrid(heroPx, uiState.textColor)
                        }
                    }
                }

                if (heroPx != null) {
                    // Both strings are trimmed, so whitespace-only tips or times count as empty,
                    // and the section stays hidden when both are empty.
                    val tips = heroPx.tips.trim()
                    val recordTime = heroPx.recordTime.trim()
                    AnimatedResultSection(
                        visible = !tracker.analyzing &&
                            revealStage.isStageReached(ResultSection.Tips) &&
                            (tips.isNotEmpty() || recordTime.isNotEmpty()),
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Spacer(Modifier.height(40.dp))
                            if (tips.isNotEmpty()) {
                                FoodDetailSharedComponents.tipsCard(tips, uiState.textColor, currentLang, onTipsSourceClick, null, false)
                            }
                            if (recordTime.isNotEmpty()) {
                                // The record time gets 20dp of top spacing only when a tips card
                                // sits above it.
                                ResultRecordTime(recordTime, uiState.textColor, if (tips.isNotEmpty()) 20.dp else 0.dp)
                            }
                            Spacer(Modifier.height(40.dp))
                        }
                    }
                }

                // Leaves room at the end of the scroll so the last section can scroll clear of the
                // floating bottom bar.
                Spacer(modifier = Modifier.height(120.dp))
            }
        }

        // && binds tighter than ||: the hint shows while analysing, or while food exists but Tips
        // is not reached yet, and never while saving.
        val showAnalyzingHint = !tracker.saving &&
            (tracker.analyzing || tracker.food != null && !revealStage.isStageReached(ResultSection.Tips))
        if (showAnalyzingHint) {
            val hintText = analyzingText(tracker.food, revealStage)
            analyzingPill(
                hintText,
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 140.dp),
            )
        }

        // Save needs food or any bitmap; the bar also disables it during saving.
        ResultBottomActionBar(
            isSaving = tracker.saving,
            onBack = onBack,
            onEdit = onEdit,
            onSave = viewModel::save,
            canSave = tracker.food != null || uiState.cleanImage != null || uiState.strokedImage != null,
            modifier = Modifier.align(Alignment.BottomCenter),
            pageColor = uiState.backgroundColor,
        )
    }

    // Drawn outside the Box so the web sheet is not clipped by the page layout, and closing it
    // clears the page so the sheet leaves composition.
    referencePage.value?.let { page ->
        SettingWebViewModalSheet(url = page.url, title = page.title, onClose = { referencePage.value = null })
    }
}

/** Whether the food carries any nutrition value (kcal or a macro). */
fun hasNutrition(food: Food): Boolean =
    food.kcal > 0 || food.carbsG > 0 || food.proteinG > 0 || food.fatG > 0 || food.fiberG > 0 || food.sugarG > 0 || food.saltMg > 0

/** The height of an image of [width] x [height] shown across [maxWidth]. */
fun fitImageHeight(maxWidth: Dp, width: Int, height: Int): Dp =
    maxWidth * (height.coerceAtLeast(1).toFloat() / width.coerceAtLeast(1))

/** The shown stage, moved on by [analysisStatusCycler] as the result arrives. */
@Composable
private fun rememberResultRevealStage(
    food: Food?,
    analyzing: Boolean,
    shown: Boolean,
    saving: Boolean,
): ResultSection {
    // Both holders are remembered once, so the stage survives each restart of the effect below
    // instead of falling back to Waiting.
    val revealStage = remember { mutableStateOf(ResultSection.Waiting) }
    val savingState = remember { mutableStateOf(false) }
    // Any change of the four keys cancels the running cycler coroutine and launches a new one with
    // the current values.
    LaunchedEffect(food, shown, analyzing, saving) {
        analysisStatusCycler(food, shown, analyzing, saving, revealStage, savingState)
    }
    return revealStage.value
}

/**
 * Picks the pill text: the scanning text when there is no food or the stage is Waiting; the
 * details text whenever the food has no nutrition value; otherwise name, calories or details by
 * stage.
 */
@Composable
private fun analyzingText(food: Food?, stage: ResultSection): String {
    return if (food != null && stage != ResultSection.Waiting) {
        if (!hasNutrition(food)) {
            stringResource(R.string.analyzing_details)
        } else if (stage == ResultSection.Name) {
            stringResource(R.string.analyzing_name)
        } else if (stage == ResultSection.Calories) {
            stringResource(R.string.analyzing_calories)
        } else {
            stringResource(R.string.analyzing_details)
        }
    } else {
        stringResource(R.string.scanning_analysis)
    }
}

/**
 * Animates toward centerExpandTopPadding's target with a soft, slightly bouncy spring, so each
 * stage change glides the photo upward; the screen height comes from the current configuration.
 */
@Composable
private fun animatedResultCenterExpandTopPadding(
    stage: ResultSection,
    hasFood: Boolean,
    imageHeight: Dp,
): Dp {
    val topExpand by animateDpAsState(
        targetValue = centerExpandTopPadding(
            stage,
            hasFood,
            LocalConfiguration.current.screenHeightDp.toFloat(),
            imageHeight.value,
            LANDING_TOP_INSET_DP,
        ).dp,
        animationSpec = spring(dampingRatio = 0.72f, stiffness = 90f),
        label = "resultCenterExpandTopPadding",
    )
    return topExpand
}

/** Where the photo settles once every section is shown (below the status bar). */
private const val LANDING_TOP_INSET_DP = 24f

/**
 * Equal stages count as reached, so Tips is reached at Tips itself.
 */
fun ResultSection.isStageReached(target: ResultSection): Boolean {
    return ordinal >= target.ordinal
}

/**
 * New sections fade in over 300ms while springing up from one full section height below.
 */
fun resultEnterTransition(): EnterTransition {
    return fadeIn(animationSpec = tween(300)) +
        slideInVertically(
            animationSpec = spring(dampingRatio = 0.72f, stiffness = 90f),
            initialOffsetY = { it },
        )
}

/**
 * Exit is shorter than entry: a 120ms fade and slide down by the section's own height.
 */
fun resultExitTransition(): ExitTransition {
    return fadeOut(animationSpec = tween(120)) +
        slideOutVertically(
            animationSpec = tween(120),
            targetOffsetY = { it },
        )
}

/**
 * Every result section shares these enter and exit transitions, so they stay in step with one
 * another.
 */
@Composable
fun AnimatedResultSection(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = resultEnterTransition(),
        exit = resultExitTransition(),
    ) {
        AnimatedResultSectionContent(content)
    }
}

/**
 * Shows the photo at 64% of the screen width, centred, and reports its frame to the overlay
 * holder.
 */
@Composable
fun ResultImageOnlyHeader(
    imageState: ResultImageState,
    overlayState: OverlayStateHolder?,
    imageAlpha: Float,
    imageHidden: Boolean,
    modifier: Modifier,
) {
    val imageModel = rememberResultImageModel(imageState)
    val width = LocalConfiguration.current.screenWidthDp.dp * 0.64f
    val bitmap = imageState.strokedImage ?: imageState.cleanImage
    // With neither bitmap, 1x1 gives a square box as tall as it is wide, even when the cached
    // photo is drawn.
    val height = fitImageHeight(width, bitmap?.width ?: 1, bitmap?.height ?: 1)
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val imageModifier = Modifier.size(width, height)
        // Its frame (left, top, width, height) is where the save animation's sticker starts.
        val positioned = if (overlayState != null) {
            // Runs after every placement that changes the bounds, so scrolling or padding
            // animation keeps the overlay's start frame current.
            imageModifier.onGloballyPositioned {
                val r = it.boundsInRoot()
                overlayState.setOffsets(floatArrayOf(r.left, r.top, r.width, r.height))
            }
        } else {
            imageModifier
        }
        // A recycled bitmap cannot be drawn, so an empty box of the same size takes its place and
        // still reports the frame.
        if (imageModel != null && !imageModel.isRecycled) {
            Image(
                imageModel.asImageBitmap(),
                contentDescription = null,
                modifier = positioned.alpha(if (imageHidden) 0f else imageAlpha),
                contentScale = ContentScale.Fit,
            )
        } else {
            Box(positioned)
        }
    }
}

// Falls back to the cached base64 photo when no bitmap is available yet
@Composable
private fun rememberResultImageModel(imageState: ResultImageState): android.graphics.Bitmap? {
    // currentUri is read as a base64-encoded image.
    val encoded = ImageCaches.currentUri
    // Decoded only when the string changes; bad base64 is caught by runCatching, empty bytes are
    // skipped, and decodeByteArray returns null for undecodable data.
    val cached = remember(encoded) {
        if (encoded.isNullOrBlank()) null
        else runCatching { Base64.decode(encoded, Base64.DEFAULT) }.getOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
    // Stroked image first, then clean, then the cached decode.
    return remember(imageState.strokedImage, imageState.cleanImage, cached) {
        imageState.strokedImage ?: imageState.cleanImage ?: cached
    }
}

/**
 * Drawn at 20% of the given colour, so it reads as faint secondary text.
 */
@Composable
fun ResultRecordTime(text: String, color: Color, topPadding: Dp) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding),
        color = color.copy(alpha = 0.2f),
        fontSize = 20.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Back stays usable unless saving; Save and the right-hand button share saveEnabled, so both also
 * wait for something to save.
 */
@Composable
fun ResultBottomActionBar(
    isSaving: Boolean,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onSave: () -> Unit,
    canSave: Boolean,
    modifier: Modifier,
    pageColor: Color = Color(0xFFF5F4F0),
) {
    val saveEnabled = canSave && !isSaving

    // The gradient runs from transparent at the top to 80% at 30% of its height and then to the
    // full page colour, so content scrolling underneath fades out behind the buttons.
    val shadowColors = arrayOf(
        0f to pageColor.copy(alpha = 0f),
        0.3f to pageColor.copy(alpha = 0.8f),
        1f to pageColor,
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(*shadowColors))
            .navigationBarsPadding()
            .padding(horizontal = 48.dp)
            .padding(top = 22.dp, bottom = 38.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResultRoundIconButton(
                icon = R.drawable.icon_nav_back,
                size = 24.dp,
                enabled = !isSaving,
                onClick = onBack,
            )
            Spacer(modifier = Modifier.weight(1f))
            ResultConfirmButton(
                isSaving = isSaving,
                enabled = saveEnabled,
                onClick = onSave,
            )
            Spacer(modifier = Modifier.weight(1f))
            ResultRoundIconButton(
                icon = R.drawable.icon_share,
                size = 24.dp,
                enabled = saveEnabled,
                onClick = onEdit,
            )
        }
    }
}

/**
 * An 80x56 black pill with no ripple; while saving it shows a spinner instead of the check mark,
 * and the check dims to 35% when disabled.
 */
@Composable
fun ResultConfirmButton(
    isSaving: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(28.dp)
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .width(80.dp)
            .height(56.dp)
            .clip(shape)
            .background(Color.Black)
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (isSaving) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.5.dp,
            )
        } else {
            Image(
                painter = painterResource(R.drawable.icon_check_mark),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                alpha = if (enabled) 1f else 0.35f,
            )
        }
    }
}

/**
 * A 56dp white circle with a faint shadow; size sets only the icon. When disabled the icon drops
 * to 35% and the background to 55% alpha.
 */
@Composable
fun ResultRoundIconButton(
    icon: Int,
    size: Dp,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val alpha = if (enabled) 1f else 0.35f
    val shape = CircleShape
    val bgColor = Color.White.copy(alpha = if (enabled) 1f else 0.55f)
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(size = 56.dp)
            .shadow(
                elevation = 10.dp,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.05f),
                spotColor = Color.Black.copy(alpha = 0.05f),
            )
            .clip(CircleShape)
            .background(bgColor)
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(size),
            alpha = alpha,
        )
    }
}

// Moves the image from its centred landing position towards landingStartTopDp as stages are revealed
fun centerExpandTopPadding(
    stage: ResultSection,
    hasFood: Boolean,
    screenHeightDp: Float,
    imageSizeDp: Float,
    landingStartTopDp: Float,
): Float {
    // The landing spot centres the image in the screen height minus 176dp, but never above
    // landingStartTopDp. Example: 800dp screen and 240dp image give (800-176-240)/2 = 192.
    val landingTopPadding = ((screenHeightDp - 176f - imageSizeDp) / 2f)
        .coerceAtLeast(landingStartTopDp)
    // With the flag false, the photo travels in two steps instead of four.
    val stepCount = if (hasFood) 4f else 2f
    // With the flag false, ordinals 1 to 3 all map to step 1 and ordinal 4 to step 2; any ordinal
    // above 4 throws.
    val step = when (stage.ordinal) {
        0 -> 0
        1 -> 1
        2 -> if (hasFood) 2 else 1
        3 -> if (hasFood) 3 else 1
        4 -> if (hasFood) 4 else 2
        else -> throw NoWhenBranchMatchedException()
    }
    val progress = (step / stepCount).coerceIn(0f, 1f)
    // Linear move from the landing spot to the top inset. Example: landing 192, inset 24, flag
    // true, ordinal 2 gives progress 2/4 = 0.5 and 192 - 168*0.5 = 108.
    return landingTopPadding - (landingTopPadding - landingStartTopDp) * progress
}
