package app.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.components.DraweeViewAdapter
import app.food.ui.SourceLinkCallback
import app.util3.BitmapCache
import java.io.File

/** Renders the anchored save hero image and dispatches the shared peel-up overlay animation. */
private fun overlaySaveAnimationOverlayContent(
    key: String,
    direction: HandoffTarget,
    saveState: State<PeelState>,
    progress: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    visible: MutableState<Boolean>,
    targetRect: MutableState<Rect?>,
    sourceLoader: OverlayStateHolder,
    startRect: MutableState<Rect?>,
    imageWidth: State<Int>,
    imageHeight: State<Int>,
    radius: State<Float>,
    item: Food,
    dismissCallback: MutableState<HandoffNavDirection?>,
    showOverlay: State<Boolean>,
    overlayConfig: AnalyticsSink,
    fadeAlpha: State<Float>
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val context = LocalContext.current
    val density = LocalDensity.current
    val parentWidth = with(density) { maxWidth.toPx() }
    val parentHeight = with(density) { maxHeight.toPx() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val cardInsetPx = with(density) { 6.dp.toPx() }
    val sceneState = saveState.value
    val savedFood = sceneState.savedFood
    val imageModel = sceneState.savedNoisedFoodImagePath
        ?: sceneState.savedFoodImagePath
        ?: sceneState.savedCleanFoodImagePath
        ?: savedFood?.cacheImage
    // Prefers a cached bitmap, then a local file, then the remote urls, then the raw path.
    val imageData = if (savedFood != null) {
        // The scene's image path replaces the food's own cacheImage; when the scene has none it
        // becomes blank.
        val food = savedFood.copy(cacheImage = imageModel ?: "")
        // A blank path counts as absent, so lookup falls through to the crop url and then the
        // image url.
        val path = food.cacheImage.takeUnless { it.isBlank() }
        // The raw path is the last fallback and is used even when no file exists at it.
        path?.let(BitmapCache.cache::get)
            ?: path?.let { cached -> File(cached).takeIf(File::exists) }
            ?: food.imageCropUrl.takeUnless { it.isBlank() }
            ?: food.imageUrl.takeUnless { it.isBlank() }
            ?: path
    } else {
        // Without a saved food there is no image, even if the scene carries an image path.
        null
    }
    val peelTint = sceneState.savedFoodDecorationColor?.let(Long::toInt)
    val edge = com.facebook.imageutils.c_2.e(1.0f, 1.0f)
    LaunchedEffect(
        key,
        direction,
        sceneState.flightPhase,
        parentWidth,
        parentHeight
    ) {
        // A new key, direction, flight phase or parent size cancels the running animation and
        // starts it again.
        runSaveAnimation(
            direction,
            progress,
            alpha,
            sourceLoader,
            parentWidth,
            parentHeight,
            item,
            cardInsetPx,
            context,
            imageData,
            peelTint,
            edge,
            overlayConfig,
            lifecycle,
            saveState,
            visible,
            targetRect,
            startRect,
            imageWidth,
            imageHeight,
            radius,
            dismissCallback,
            showOverlay,
            fadeAlpha
        )
    }
    val cardRect = startRect.value
        ?: sceneState.sourceFrame?.let(::peelSurfaceFrameRect)
        ?: defaultCardRect(parentWidth, parentHeight)
    val targetCardRect = targetRect.value ?: cardRect
    val fraction = progress.value
    val swipeRect = Rect(
        (targetCardRect.left - cardRect.left) * fraction + cardRect.left,
        (targetCardRect.top - cardRect.top) * fraction + cardRect.top,
        (targetCardRect.right - cardRect.right) * fraction + cardRect.right,
        (targetCardRect.bottom - cardRect.bottom) * fraction + cardRect.bottom
    )
    val imageAlpha = fadeAlpha.value * fraction
    val scrimAlpha = alpha.value
    val visibleInSaveScene = sceneState.homeScrollResetRequestId <= 0L ||
        sceneState.cameraStackDismissedRequestId >= sceneState.homeScrollResetRequestId
    val targetFade = when (direction) {
        // Journal fades in only while a home scroll reset request is newer than the last camera
        // stack dismissal.
        HandoffTarget.Journal -> if (
            showOverlay.value &&
            sceneState.flightPhase in HANDOFF_PHASES &&
            !visibleInSaveScene
        ) 1f else 0f

        // Camera uses the opposite scene check and stays hidden during PeelUpFromSource.
        HandoffTarget.Camera -> if (
            showOverlay.value &&
            sceneState.flightPhase != OverlayPhase.PeelUpFromSource &&
            visibleInSaveScene
        ) 1f else 0f
    }
    val imageRenderer = remember(swipeRect, imageAlpha, targetFade) {
        // swipeRect moves linearly from cardRect to targetCardRect by progress, e.g. left 0 to 100
        // at 0.25 gives 25; the adapter is rebuilt whenever it changes.
        DraweeViewAdapter(
            imageAlpha,
            targetFade,
            1,
            swipeRect
        )
    }
    Box(
        modifier = Modifier
            .graphicsLayer(imageRenderer)
            .width(with(density) { swipeRect.width.toDp() })
            .height(with(density) { swipeRect.height.toDp() })
    ) {
        StickerPeel(
            imageData = imageData,
            contentDescription = item.foodName,
            scale = scrimAlpha,
            isVisible = visible.value,
            cornerRadius = when {
                // Cropped images always get square corners, whatever radius is set.
                item.isCropImage -> 0f
                // A zero or negative radius falls back to the 6dp card inset.
                radius.value > 0f -> radius.value
                else -> cardInsetPx
            },
            tintColor = peelTint,
            width = imageWidth.value,
            height = imageHeight.value,
            modifier = Modifier.fillMaxSize(),
            onClick = remember(dismissCallback) {
                // Keyed on the state object, so changing its value keeps the same callback.
                SourceLinkCallback(dismissCallback, 2)
            }
        )
    }
}
