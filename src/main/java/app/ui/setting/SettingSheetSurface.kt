/*
 * Builds the bottom-sheet containers for the settings screens. SettingSheetSurface draws a fixed
 * grey backdrop with a panel inset from the top that has rounded top corners. SettingAnimatedSheet
 * holds a MutableTransitionState that starts hidden and is set to visible after first composition.
 * Back presses and backdrop taps set it to hidden, and the caller's onDismiss runs only once the
 * exit animation has settled. AnimatedSheetContent drives a fading backdrop and a sliding sheet
 * from that one state, so they enter and leave together.
 */
package app.ui.setting

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.AppSystemBarPolicy

/**
 * One colour fills the backdrop and tints the status bar, so the two match.
 */
private val surfaceColor = Color(0xFFD8D8D8)
/**
 * Ease-out curve: the sheet arrives fast and settles gently.
 */
private val enterEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
/**
 * Ease-in curve: the sheet starts slowly and speeds up as it leaves.
 */
internal val exitEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)

@Composable
fun SettingSheetSurface(
    modifier: Modifier,
    containerColor: Color,
    topPadding: Dp = 56.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    AppSystemBarPolicy.ApplyTemporaryStatusBarColor(surfaceColor, isLight = false)
    Box(modifier = modifier.fillMaxSize().background(surfaceColor)) {
        // The top padding (56dp by default) leaves a strip of the grey backdrop above the panel.
        // Clipping before the background makes the fill follow the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topPadding)
                .clip(RoundedCornerShape(topStart = 44.dp, topEnd = 44.dp))
                .background(containerColor),
            content = content,
        )
    }
}

@Composable
fun SettingAnimatedSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetColor: Color,
    contentColor: Color,
    backdropColor: Color,
    shape: RoundedCornerShape,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Starts false so AnimatedVisibility has a hidden state to animate in from.
    val transitionState = remember { MutableTransitionState(false) }
    // At startup the state is already idle and not visible. Without this flag, the effect below
    // would call onDismiss before the sheet had ever appeared.
    val dismissRequested = remember { mutableStateOf(false) }
    AppSystemBarPolicy.ApplyTemporaryStatusBarColor(backdropColor, isLight = false)

    LaunchedEffect(Unit) {
        // Changing the target after the first composition starts the enter animation.
        transitionState.targetState = true
    }
    // Once the hide animation has finished after a dismiss request, notify the caller.
    LaunchedEffect(transitionState.isIdle, transitionState.currentState, dismissRequested.value) {
        if (transitionState.isIdle && !transitionState.currentState && dismissRequested.value) {
            onDismiss()
        }
    }

    fun requestDismiss() {
        // While disabled, backdrop taps do nothing, and the BackHandler below is also off.
        if (!enabled) return
        dismissRequested.value = true
        transitionState.targetState = false
    }

    BackHandler(enabled = enabled, onBack = ::requestDismiss)

    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedSheetContent(
            transitionState = transitionState,
            modifier = modifier,
            sheetColor = sheetColor,
            contentColor = contentColor,
            backdropColor = backdropColor,
            shape = shape,
            enabled = enabled,
            onDismiss = ::requestDismiss,
            content = content,
        )
    }
}

@Composable
private fun BoxScope.AnimatedSheetContent(
    transitionState: MutableTransitionState<Boolean>,
    modifier: Modifier,
    sheetColor: Color,
    contentColor: Color,
    backdropColor: Color,
    shape: RoundedCornerShape,
    enabled: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The backdrop fade uses the same durations as the sheet slide (460ms in, 360ms out), so both
    // finish together.
    AnimatedVisibility(
        visibleState = transitionState,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(animationSpec = tween(durationMillis = 460)),
        exit = fadeOut(animationSpec = tween(durationMillis = 360)),
    ) {
        SheetBackdrop(backdropColor, interactionSource, enabled, onDismiss)
    }
    // The caller's modifier is applied after bottom alignment and full width. An offset equal to
    // the sheet's own height starts and ends it just below the bottom edge. The short fades make
    // it opaque early on entry.
    AnimatedVisibility(
        visibleState = transitionState,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .then(modifier),
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 460, easing = enterEasing),
            initialOffsetY = { it },
        ) + fadeIn(animationSpec = tween(durationMillis = 180)),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 360, easing = exitEasing),
            targetOffsetY = { it },
        ) + fadeOut(animationSpec = tween(durationMillis = 160)),
    ) {
        SheetSurface(
            shape = shape,
            backgroundColor = sheetColor,
            contentColor = contentColor,
            content = content,
        )
    }
}
