package app.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.components.DraweeViewAdapter
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.image.BitmapCache
import java.io.File

/** Renders the saved sticker over the screen and runs the peel-up (Source) or landing (Home) flight. */
@Composable
fun BoxWithConstraintsScope.SaveAnimationOverlayContent(
    handoffKey: String,
    target: HandoffTarget,
    peelState: PeelState,
    progress: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    reportedTranslationStart: MutableState<Boolean>,
    initialRect: MutableState<Rect?>,
    landingRect: MutableState<Rect?>,
    stateHolder: OverlayStateHolder,
    measuredContentWidthPx: MutableState<Int>,
    measuredContentHeightPx: MutableState<Int>,
    measuredSourceCornerRadiusPx: MutableState<Float>,
    savedFood: Food,
    reportedRotationStart: MutableState<Boolean>,
    overlayReady: MutableState<Boolean>,
    analyticsSink: AnalyticsSink,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val parentWidth = with(density) { maxWidth.toPx() }
    val parentHeight = with(density) { maxHeight.toPx() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val cardInsetPx = with(density) { 6.dp.toPx() }
    val saveState = rememberUpdatedState(peelState)
    val imageModel = peelState.savedNoisedFoodImagePath
        ?: peelState.savedFoodImagePath
        ?: peelState.savedCleanFoodImagePath
        ?: savedFood.cacheImage
    // Prefers a cached bitmap, then a local file, then the remote urls, then the raw path.
    // A blank path counts as absent, so lookup falls through to the crop url and then the image url.
    val path = imageModel.takeUnless { it.isBlank() }
    val imageData: Any? = path?.let { BitmapCache.bitmaps[it] }
        ?: path?.let { cached -> File(cached).takeIf(File::exists) }
        ?: savedFood.imageCropUrl.takeUnless { it.isBlank() }
        ?: savedFood.imageUrl.takeUnless { it.isBlank() }
        ?: path
    val peelTint = peelState.savedFoodDecorationColor?.toInt()
    val durationScale = 1.0f.coerceAtLeast(1.0f)
    LaunchedEffect(handoffKey, target, peelState.flightPhase, parentWidth, parentHeight) {
        // A new key, target, flight phase or parent size cancels the running animation and
        // starts it again.
        peekAnimator(
            target, progress, alpha, stateHolder, parentWidth, parentHeight, savedFood, cardInsetPx, context,
            imageData, peelTint, durationScale, analyticsSink, lifecycle, saveState, reportedTranslationStart,
            landingRect, initialRect, measuredContentWidthPx, measuredContentHeightPx, measuredSourceCornerRadiusPx,
            overlayReady, reportedRotationStart,
        )
    }
    val cardRect = initialRect.value
        ?: peelState.saveAnimationSourceFrame?.let(::rectFromArray)
        ?: cardRect(parentWidth, parentHeight)
    val targetCardRect = landingRect.value ?: cardRect
    val fraction = progress.value
    val swipeRect = Rect(
        (targetCardRect.left - cardRect.left) * fraction + cardRect.left,
        (targetCardRect.top - cardRect.top) * fraction + cardRect.top,
        (targetCardRect.right - cardRect.right) * fraction + cardRect.right,
        (targetCardRect.bottom - cardRect.bottom) * fraction + cardRect.bottom
    )
    val phase = peelState.flightPhase
    val shown = reportedRotationStart.value && when (target) {
        // The camera page shows the sticker only while it peels up from the source.
        HandoffTarget.Source -> phase == OverlayPhase.PeelUpFromSource
        // Home shows it from the handoff until it has landed.
        HandoffTarget.Home -> phase == OverlayPhase.PreparingHomeHandoff || phase == OverlayPhase.Landed
    }
    if (!shown) return
    val layerAlpha = if (target == HandoffTarget.Source) alpha.value else 1f
    // The sticker lifts while it fades in over the source, and lies flat again as it lands.
    val peel = if (target == HandoffTarget.Source) alpha.value else 1f - fraction
    @Suppress("UNCHECKED_CAST")
    val layer = remember(swipeRect, layerAlpha) {
        DraweeViewAdapter(0f, layerAlpha, 1, swipeRect) as GraphicsLayerScope.() -> Unit
    }
    StickerPeelImage(
        model = imageData,
        contentDescription = savedFood.foodName,
        progress = peel,
        reversed = false,
        curlHeight = measuredSourceCornerRadiusPx.value,
        wrapContent = peelTint,
        maxWidthPx = measuredContentWidthPx.value,
        maxHeightPx = measuredContentHeightPx.value,
        modifier = Modifier
            .graphicsLayer(layer)
            .size(with(density) { swipeRect.width.toDp() }, with(density) { swipeRect.height.toDp() }),
        // Called once the sticker bitmap is drawn: the flight may go on.
        retryValue = { setFlag(overlayReady, true) },
    )
}
