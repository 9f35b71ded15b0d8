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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.ApplyPageSystemBars
import common.ExternalLinkHandler
import data.FoodRecord
import dialog.MessageDialog
import insets.landingTopInset
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import overlay.ScanOverlayController
import photo.PhotoCache
import photo.PhotoState
import settings.AppSettings
import sizing.fitImageSize
import theme.ResultFontFamily
import ui.AnalyzingHint
import ui.CenterRoundedImageView
import ui.PageBackground
import ui.ResultHeader
import ui.RetryButton
import ui.ScrollEdgeShadow
import ui.hasNutrition
import ui.normalizeText
import ui.tipsText

@Composable
fun FoodResultScreen(
    viewModel: FoodResultViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    overlayState: ScanOverlayController?,
    linkHandler: ExternalLinkHandler = koinInject(),
    imageHidden: Boolean = true,
    imageAlpha: Float = 1f,
) {
    val tracker by viewModel.tracker.collectAsState()
    val uiState by viewModel.uiStateHolder.collectAsState()
    val food = tracker.food
    val isAnalyzing = tracker.analyzing
    val isSaving = tracker.saving
    val revealStage = rememberResultRevealStage(food, isAnalyzing, imageHidden, isSaving)

    val context = LocalContext.current
    var sourceDialog by remember { mutableStateOf<ResultMessage?>(null) }
    val langChoice by AppSettings.language.collectAsState()
    val confFile = LocalConfiguration.current
    val systemLang = confFile.locales.get(0).language
    // The first two language choices pass no language on; the third uses the device locale
    val currentLang = when (langChoice.ordinal) {
        0, 1 -> ""
        2 -> systemLang
        else -> throw NoWhenBranchMatchedException()
    }

    // Result page system bar colours
    ApplyPageSystemBars(
        statusBarColor = uiState.headerColor,
        navigationBarColor = PageBackground,
        statusBarDarkIcons = false,
        navigationBarDarkIcons = false,
    )

    val scrollState = rememberScrollState()
    val screenWidthDp = confFile.screenWidthDp.dp
    val scrollProgress by remember {
        derivedStateOf { scrollState.value.toFloat() }
    }

    val bitmapFlowState = overlayState?.state?.collectAsState()
    val peeling = bitmapFlowState?.value?.isPeeling == true

    val onTipsSourceClick: () -> Unit = remember(context, linkHandler) {
        { sourceDialog = linkHandler.open(context) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PageBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                ResultHeader(uiState.headerColor, null, false)

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val heroPx = food
                    val bmpResult = (uiState.bitmap ?: uiState.previewBitmap)
                    val imgWidth = bmpResult?.width
                        ?: (heroPx?.imageWidth?.takeIf { it > 0 } ?: heroPx?.imageCropWidth ?: 1)
                    val imgHeight = bmpResult?.height
                        ?: (heroPx?.imageHeight?.takeIf { it > 0 } ?: heroPx?.imageCropHeight ?: 1)
                    val imageHeightDp = fitImageSize(screenWidthDp, imgWidth, imgHeight).height

                    val topExpand = animatedResultCenterExpandTopPadding(
                        stage = if (heroPx != null) revealStage else ResultRevealStage.Waiting,
                        hasFood = if (heroPx != null) hasNutrition(heroPx) else true,
                        imageHeight = imageHeightDp,
                    )

                    ResultImageOnlyHeader(
                        imageState = uiState,
                        overlayState = overlayState,
                        imageAlpha = imageAlpha,
                        imageHidden = peeling,
                        modifier = Modifier.padding(top = topExpand),
                    )

                    if (heroPx == null && tracker.failed) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Spacer(modifier = Modifier.height(32.dp))
                            Text(
                                text = stringResource(R.string.detail_record_time),
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = uiState.contentColor,
                                fontSize = 32.sp,
                                fontFamily = ResultFontFamily,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            RetryButton(uiState.contentColor, { viewModel.retry() })
                        }
                    }

                    if (heroPx != null) {
                        AnimatedVisibility(
                            visible = isStageReached(revealStage, ResultRevealStage.Name),
                            enter = resultEnterTransition(),
                            exit = resultExitTransition(),
                        ) {
                            Text(
                                text = heroPx.name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp),
                                color = uiState.contentColor,
                                fontSize = 32.sp,
                                fontFamily = ResultFontFamily,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                    if (heroPx != null && hasNutrition(heroPx)) {
                        AnimatedResultSection(
                            visible = !tracker.analyzing &&
                                isStageReached(revealStage, ResultRevealStage.Nutrition),
                        ) {
                            Text(
                                text = heroPx.calories?.toString().orEmpty(),
                                modifier = Modifier.fillMaxWidth(),
                                color = uiState.contentColor,
                                fontFamily = ResultFontFamily,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                    if (heroPx != null) {
                        val tips = tipsText(heroPx, currentLang)
                        val source = normalizeText(heroPx.advice)
                        AnimatedResultSection(
                            visible = !tracker.analyzing &&
                                isStageReached(revealStage, ResultRevealStage.Tips) &&
                                (tips.isNotEmpty() || source.isNotEmpty()),
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp),
                            ) {
                                if (tips.isNotEmpty()) {
                                    Text(
                                        text = tips,
                                        color = uiState.contentColor,
                                        fontFamily = ResultFontFamily,
                                    )
                                }
                                if (source.isNotEmpty()) {
                                    Text(
                                        text = source,
                                        modifier = Modifier.clickable(onClick = onTipsSourceClick),
                                        color = uiState.contentColor.copy(alpha = 0.5f),
                                        fontFamily = ResultFontFamily,
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(120.dp))
                }
            }
        }

        ScrollEdgeShadow(scrollProgress, Modifier.align(Alignment.TopCenter), Color.Transparent)

        val showAnalyzingHint = !tracker.saving &&
            (tracker.analyzing || tracker.food != null && !isStageReached(revealStage, ResultRevealStage.Tips))
        if (showAnalyzingHint) {
            val hintText = analyzingText(tracker.food, revealStage)
            AnalyzingHint(
                hintText,
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 140.dp),
                0,
            )
        }

        ResultBottomActionBar(
            isSaving = tracker.saving,
            onBack = {
                viewModel.cancel()
                onBack()
            },
            onEdit = onEdit,
            onSave = viewModel::save,
            canSave = tracker.food != null || uiState.bitmap != null || uiState.previewBitmap != null,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        sourceDialog?.let { message ->
            MessageDialog(message.title, message.message, { sourceDialog = null }, null)
        }
    }
}

@Composable
private inline fun rememberResultRevealStage(
    food: FoodRecord?,
    analyzing: Boolean,
    imageHidden: Boolean,
    saving: Boolean,
): ResultRevealStage {
    val revealStage = remember { mutableStateOf(ResultRevealStage.Waiting) }
    val revealFinished = remember { mutableStateOf(false) }
    // Joins the recognised values so the reveal only restarts when the result itself changes
    val foodSignature = remember(food) {
        food?.let {
            listOf(
                it.id,
                it.recordedAt,
                it.name,
                it.calories,
                it.protein,
                it.carbs,
                it.fat,
                it.fiber,
                it.sugar,
                it.sodium,
                it.summary,
                it.description,
                it.advice,
                it.verified,
            ).joinToString("|")
        }
    }

    LaunchedEffect(foodSignature, analyzing, imageHidden, saving) {
        if (food == null) {
            revealStage.value = ResultRevealStage.Waiting
            revealFinished.value = false
            return@LaunchedEffect
        }
        if (revealFinished.value || saving || !imageHidden) {
            revealStage.value = ResultRevealStage.Tips
            revealFinished.value = true
            return@LaunchedEffect
        }
        if (analyzing) return@LaunchedEffect
        for (next in ResultRevealStage.values()) {
            if (next.ordinal <= revealStage.value.ordinal) continue
            delay(400L)
            revealStage.value = next
        }
        revealFinished.value = true
    }
    return revealStage.value
}

@Composable
private inline fun analyzingText(food: FoodRecord?, stage: ResultRevealStage): String {
    return if (food != null && stage != ResultRevealStage.Waiting) {
        if (!hasNutrition(food)) {
            stringResource(R.string.analyzing_details)
        } else if (stage == ResultRevealStage.Name) {
            stringResource(R.string.analyzing_name)
        } else if (stage == ResultRevealStage.Calories) {
            stringResource(R.string.analyzing_calories)
        } else {
            stringResource(R.string.analyzing_details)
        }
    } else {
        stringResource(R.string.scanning_analysis)
    }
}

@Composable
private inline fun animatedResultCenterExpandTopPadding(
    stage: ResultRevealStage,
    hasFood: Boolean,
    imageHeight: Dp,
): Dp {
    val topExpand by animateDpAsState(
        targetValue = centerExpandTopPadding(
            stage,
            hasFood,
            LocalConfiguration.current.screenHeightDp.toFloat(),
            imageHeight.value,
            landingTopInset(),
        ).dp,
        animationSpec = spring(dampingRatio = 0.72f, stiffness = 90f),
        label = "resultCenterExpandTopPadding",
    )
    return topExpand
}

fun isStageReached(stage: ResultRevealStage, target: ResultRevealStage): Boolean {
    return stage.ordinal >= target.ordinal
}

fun resultEnterTransition(): EnterTransition {
    return fadeIn(animationSpec = tween(300)) +
        slideInVertically(
            animationSpec = spring(dampingRatio = 0.72f, stiffness = 90f),
            initialOffsetY = { it },
        )
}

fun resultExitTransition(): ExitTransition {
    return fadeOut(animationSpec = tween(120)) +
        slideOutVertically(
            animationSpec = tween(120),
            targetOffsetY = { it },
        )
}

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
        content()
    }
}

@Composable
fun ResultImageOnlyHeader(
    imageState: PhotoState,
    overlayState: ScanOverlayController?,
    imageAlpha: Float,
    imageHidden: Boolean,
    modifier: Modifier,
) {
    val imageModel = rememberResultImageModel(imageState)
    val bitmap = imageState.bitmap ?: imageState.previewBitmap
    val imageSize = fitImageSize(
        LocalConfiguration.current.screenWidthDp.dp,
        bitmap?.width ?: 1,
        bitmap?.height ?: 1,
    )
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val imageModifier = Modifier.size(imageSize.width, imageSize.height)
        CenterRoundedImageView(
            imageModel,
            null,
            imageState.bitmap == null,
            (if (overlayState != null) {
                imageModifier.onGloballyPositioned { overlayState.onImagePositioned(it) }
            } else {
                imageModifier
            }).alpha(if (imageHidden) 0f else 1f),
            backgroundColor = imageState.contentColor,
            rounded = true,
            imageAlpha = imageAlpha,
        )
    }
}

// Falls back to the cached base64 photo when no bitmap is available yet
@Composable
private inline fun rememberResultImageModel(imageState: PhotoState): Any? {
    val cachedBytes = remember(PhotoCache.previewBase64, PhotoCache.fallbackBase64) {
        val encoded = PhotoCache.previewBase64.ifEmpty { PhotoCache.fallbackBase64 }
        val bytes = if (encoded.isBlank()) {
            ByteArray(0)
        } else {
            runCatching { Base64.decode(encoded, Base64.DEFAULT) }.getOrDefault(ByteArray(0))
        }
        bytes.takeIf { it.isNotEmpty() }
    }
    return remember(imageState.previewBitmap, imageState.bitmap, cachedBytes) {
        imageState.bitmap ?: imageState.previewBitmap ?: cachedBytes
    }
}

@Composable
fun ResultRecordTime(text: String, color: Color, topPadding: Dp) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding),
        color = color.copy(alpha = 0.2f),
        fontSize = 20.sp,
        fontFamily = ResultFontFamily,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ResultBottomActionBar(
    isSaving: Boolean,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onSave: () -> Unit,
    canSave: Boolean,
    modifier: Modifier,
) {
    val saveEnabled = canSave && !isSaving

    val shadowColors = arrayOf(
        0f to PageBackground.copy(alpha = 0f),
        0.3f to PageBackground.copy(alpha = 0.8f),
        1f to PageBackground,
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
    stage: ResultRevealStage,
    hasFood: Boolean,
    screenHeightDp: Float,
    imageSizeDp: Float,
    landingStartTopDp: Float,
): Float {
    val landingTopPadding = ((screenHeightDp - 176f - imageSizeDp) / 2f)
        .coerceAtLeast(landingStartTopDp)
    val stepCount = if (hasFood) 4f else 2f
    val step = when (stage.ordinal) {
        0 -> 0
        1 -> 1
        2 -> if (hasFood) 2 else 1
        3 -> if (hasFood) 3 else 1
        4 -> if (hasFood) 4 else 2
        else -> throw NoWhenBranchMatchedException()
    }
    val progress = (step / stepCount).coerceIn(0f, 1f)
    return landingTopPadding - (landingTopPadding - landingStartTopDp) * progress
}
