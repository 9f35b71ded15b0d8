/*
 * Shows a full-screen handle over one food: a dark scrim, a white veil, the overlay content and a
 * top toast, all driven by seven Animatables that are rebuilt for each food id. Three paths run
 * those values. ClearTextAction animates the entry for each new id, HeroLayout shrinks and closes
 * once isCacheStale turns true, and HandleScrimClick starts HandleDismissSequence on a scrim tap.
 * They share the parseImageCrop flag: entry clears it, both exits set it, and a tap does nothing
 * while it is true. resolveLocation, separately, fills a Food's crop size from its cached image.
 */
package feature.home.handle

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.components.CapsuleToastHost
import app.diet2.Food
import app.home.HomeFoodHandleAnchor
import app.home.ImageSizeReader
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

@Composable
fun FoodHandleView(
    handleFindCache: Food,
    useManualCrop: Boolean,
    isCacheStale: Boolean,
    useImageMap: Boolean,
    actionAnchor: HomeFoodHandleAnchor?,
    readImageSize: String?,
    onConfirm: suspend () -> Unit,
    onSelect: () -> Unit,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Not keyed by food id, so it survives a change of food; ClearTextAction puts it back to false
    // for each new id.
    val parseImageCrop = remember { mutableStateOf(false) }
    val currentedCacheCrop = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Each Animatable below is keyed by the food id, so a new food gets fresh ones at these
    // starting values: flex, addingHideOnScroll, projection and insertionProgressSource at 0, copy
    // and usePhotoroom at 1, set at 0.4.
    val flex = remember(handleFindCache.id) { Animatable(0f) }
    val addingHideOnScroll = remember(handleFindCache.id) { Animatable(0f) }
    val projection = remember(handleFindCache.id) { Animatable(0f) }
    val copy = remember(handleFindCache.id) { Animatable(1f) }
    val usePhotoroom = remember(handleFindCache.id) { Animatable(1f) }
    val insertionProgressSource = remember(handleFindCache.id) { Animatable(0f) }
    val set = remember(handleFindCache.id) { Animatable(.4f) }
    // Status-bar height in dp; for example, a 24dp bar gives a toast offset of 44dp, and any bar
    // of 68dp or more clamps it to 0.
    val position = with(currentedCacheCrop) { WindowInsets.statusBars.getTop(this).toDp() }
    // Toast sits 68dp from the top of the screen, minus what the status bar already covers
    val onboardingMessageOffsetTop =
        max(68f - position.value, 0f)
    // Runs on first composition and again on each id change, cancelling the previous run along
    // with its child animations.
    LaunchedEffect(handleFindCache.id) {
        ClearTextAction(
            flex,
            addingHideOnScroll,
            projection,
            copy,
            usePhotoroom,
            insertionProgressSource,
            set,
            parseImageCrop
        )
    }
    // Runs with the initial flag and again on every change; HeroLayout returns at once unless the
    // flag is true.
    LaunchedEffect(isCacheStale) {
        HeroLayout(
            isCacheStale,
            onSelect,
            parseImageCrop,
            insertionProgressSource,
            set,
            usePhotoroom,
            copy,
        )
    }
    val scope = remember {
        MutableInteractionSource()
    }
    // Rebuilt when a listed key changes, such as the fresh Animatables after an id change, so a
    // tap drives the current food's values.
    val onOverlayClick = remember(
        coroutineScope,
        flex,
        addingHideOnScroll,
        projection,
        insertionProgressSource,
        set,
        onConfirm,
        onSelect
    ) {
        HandleScrimClick(
            coroutineScope,
            parseImageCrop,
            onConfirm,
            onSelect,
            insertionProgressSource,
            set,
            projection,
            flex,
            addingHideOnScroll,
        )
    }
    // At flex 1 the scrim is near-black at 18% alpha; indication = null gives the tap no visual
    // feedback.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0A0A).copy(alpha = flex.value * 0.18f))
            .clickable(
                interactionSource = scope,
                indication = null,
                onClick = onOverlayClick
            )
    ) {
        // White veil over the scrim, reaching 72% alpha when addingHideOnScroll is 1.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = addingHideOnScroll.value * 0.72f))
        )
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // FoodHandleOverlayContent returns a function that is invoked here with the
            // BoxWithConstraints receiver; onResult launches the suspending onConfirm in the
            // composition's scope because the callback itself is not suspending.
            FoodHandleOverlayContent(
                density = currentedCacheCrop,
                anchor = actionAnchor,
                leftSide = useImageMap,
                handleState = handleFindCache,
                progressAnim = projection,
                isLoading = useManualCrop,
                isDisabled = isCacheStale,
                onSelect = onDismiss,
                scaleAnim = copy,
                alphaAnim = usePhotoroom,
                scope = coroutineScope,
                pressAnim = insertionProgressSource,
                pulseAnim = set,
                slideAnim = flex,
                bounceAnim = addingHideOnScroll,
                onResult = { coroutineScope.launch { onConfirm() } },
                onDismiss = onSelect,
                selectedState = parseImageCrop,
            )(this)
        }
        // Shows readImageSize for 2000ms at the offset computed above, with onAction passed as its
        // dismiss callback.
        CapsuleToastHost(
            text = readImageSize,
            onDismiss = onAction,
            showIcon = false,
            durationMillis = 2000L,
            topPaddingDp = onboardingMessageOffsetTop,
            capsuleHorizontalPaddingDp = 24f,
        )
    }
}

/**
 * Returns the receiver unchanged when ImageSizeReader gives no size for cacheImage; otherwise
 * returns the result of copy with the crop width and height set to the read size.
 */
fun Food.resolveLocation(): Food {
    val imageSize =
        ImageSizeReader.readImageSize(cacheImage) ?: return this
    return copy(
        imageCropWidth = imageSize.width,
        imageCropHeight = imageSize.height
    )
}

/** Entry of the handle: scrim, white layer, lift and button come in; scale and alpha start full. */
internal suspend fun CoroutineScope.ClearTextAction(
    scrim: Animatable<Float, AnimationVector1D>,
    veil: Animatable<Float, AnimationVector1D>,
    lift: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    press: Animatable<Float, AnimationVector1D>,
    pulse: Animatable<Float, AnimationVector1D>,
    selected: MutableState<Boolean>,
) {
    // Needed because the flag is not keyed by id: without this reset, a handle opened for a new
    // food would ignore scrim taps.
    selected.value = false
    // Snapped, not animated, so scale and alpha read full at once, before any of the launched
    // animations begin.
    scale.snapTo(1f)
    alpha.snapTo(1f)
    // Each launch is a child of the caller's scope, so the function returns without waiting, and
    // all five values move to 1 over 300ms in parallel, set starting from 0.4.
    launch { scrim.animateTo(1f, tween(300)) }
    launch { veil.animateTo(1f, tween(300)) }
    launch { lift.animateTo(1f, tween(300)) }
    launch { press.animateTo(1f, tween(300)) }
    launch { pulse.animateTo(1f, tween(300)) }
}

/** Once the record is deleted, the card and its button shrink and fade, then the handle closes. */
internal suspend fun CoroutineScope.HeroLayout(
    deleted: Boolean,
    onClose: () -> Unit,
    selected: MutableState<Boolean>,
    press: Animatable<Float, AnimationVector1D>,
    pulse: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
) {
    // A false flag, as on first composition, leaves everything untouched.
    if (!deleted) return
    // Set before animating so a scrim tap during the shrink is ignored by HandleScrimClick.
    selected.value = true
    // Waits for all four: alpha reaches 0 and scale reaches 0.8 over 300ms each, alongside the two
    // shorter steps.
    kotlinx.coroutines.joinAll(
        launch { FadeOutShort(press)() },
        launch { DimShort(pulse)() },
        launch { alpha.animateTo(0f, tween(300)) },
        launch { scale.animateTo(0.8f, tween(300)) },
    )
    // Reached only after every animation completes; if the effect is cancelled first, joinAll
    // throws and onClose is never called.
    onClose()
}

/** Tap on the scrim: runs the dismiss sequence once (the selected flag guards repeats). */
internal class HandleScrimClick(
    private val scope: CoroutineScope,
    private val selected: MutableState<Boolean>,
    private val onShown: suspend () -> Unit,
    private val onClose: () -> Unit,
    private val press: Animatable<Float, AnimationVector1D>,
    private val pulse: Animatable<Float, AnimationVector1D>,
    private val lift: Animatable<Float, AnimationVector1D>,
    private val scrim: Animatable<Float, AnimationVector1D>,
    private val veil: Animatable<Float, AnimationVector1D>,
) : () -> Unit {
    /**
     * Makes the class usable directly as an onClick lambda.
     */
    override fun invoke() {
        // Check-then-set means a second tap while a dismiss or HeroLayout exit is running returns
        // here, so the sequence starts at most once per flag reset.
        if (selected.value) return
        selected.value = true
        // Runs in the composition's scope, so the sequence outlives the click but ends if
        // FoodHandleView leaves composition.
        scope.launch { HandleDismissSequence(onShown, onClose, press, pulse, lift, scrim, veil) }
    }
}
