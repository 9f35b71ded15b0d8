/*
 * Builds the camera screen as a composable. Two remembered Long states drive the landing sheet and
 * are handed once, through LaunchedEffect, to the resumed-only event collection so that events can
 * change them. The save animation overlay is declared after the sheet in the same full-size box,
 * so it draws on top of it.
 */
package camera.activity

import account.phonelogin.ui.LoginActionLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.overlay.HandoffTarget
import app.overlay.SaveAnimationOverlay
import app.overlay.SaveLandingSheet
import com.ixrara.nosh.feature.camera.CameraActivity

fun CameraScreenContent(activity: CameraActivity): @Composable () -> Unit = {
    // 0L means "No Pending Transition".
    val resultState = remember { mutableStateOf(0L) }
    val flashState = remember { mutableStateOf(0L) }

    // Start collection based on the RESUMED lifecycle
    LaunchedEffect(Unit) {
        activity.startCameraEffectCollection(resultState, flashState)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Any positive value shows the sheet, and 0L hides it.
        val isSheetVisible = resultState.value > 0L
        // Keyed on the activity, so recomposition reuses the same dismiss callback, which also
        // gets both states.
        val onDismiss = remember(activity) { LoginActionLambda(activity, resultState, flashState, 1) }
        val sheetModifier = Modifier.fillMaxSize()

        SaveLandingSheet(
            visible = isSheetVisible,
            onDismiss = onDismiss,
            modifier = sheetModifier,
            0f,
            content = CameraSheetContent(activity, 0),
        )

        SaveAnimationOverlay(
            activity.lazyOverlayState.value,
            activity.lazyPrimaryHolder.value,
            Modifier.fillMaxSize(),
            HandoffTarget.Source,
        )
    }
}
