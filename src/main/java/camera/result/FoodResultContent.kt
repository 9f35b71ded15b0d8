/*
 * Builds the food result page from one FoodResultActivity. A Long state starts at 0 and is filled
 * by ResultStateCollector from the activity's event bus. The landing sheet is shown once that
 * value is above 0, and it hosts FoodResultScreen. The save overlay and the dialog host are
 * layered over the sheet in one full-size Box.
 */
package camera.result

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
import app.ui.DialogHost
import com.therouter.TheRouter
import app.ui.UiEventDispatcher
import com.ixrara.nosh.feature.camera.result.FoodResultActivity

@Composable
fun FoodResultContent(activity: FoodResultActivity) {
    // The Long is held across recompositions; 0 means the sheet stays hidden.
    val resultState = remember { mutableStateOf(0L) }
    // The effect is keyed on Unit, so collection starts once when the composable enters and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) { ResultStateCollector(activity, resultState).run() }
    Box(modifier = Modifier.fillMaxSize()) {
        // Box draws its children in order, so the sheet is the bottom layer.
        SaveLandingSheet(
            visible = resultState.value > 0L,
            onDismiss = remember(activity) { UiEventDispatcher(9, activity, resultState) },
            modifier = Modifier.fillMaxSize(),
            0f,
            // Back closes the page, Edit opens the edit page (the compiled ActivityActions 0 and 1).
            content = {
                FoodResultScreen(activity.viewModel, { activity.finish() }, { TheRouter.build("/food/edit").navigation(activity) }, activity.stateHolder)
            },
        )
        // Drawn after the sheet so it sits on top of it.
        SaveAnimationOverlay(
            stateHolder = activity.stateHolder,
            analyticsSink = activity.eventBus,
            modifier = Modifier.fillMaxSize(),
            target = HandoffTarget.Source
        )
        // Being last in the Box, dialogs draw above both the sheet and the save overlay.
        DialogHost()
    }
}
