/*
 * Builds the home activity's root UI by stacking the home screen, the dialog host and the save
 * animation overlay in one full-size Box. The activity's repository goes to both the screen and
 * the overlay, so they share that state.
 */
package app.home.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixrara.nosh.feature.home.HomeActivity
import app.ui.DialogHost
import app.home.HomeScreen
import app.overlay.SaveAnimationOverlay

/**
 * Activity 根内容函数
 * 主页、Dialog 与 Overlay 在同一个 Box 中渲染
 */
@Composable
fun HomeActivityContent(activity: HomeActivity) {
    run {
        Box(modifier = Modifier.fillMaxSize()) {
            HomeScreen(viewModel = activity.sessionHelper, overlayState = activity.repository)
            DialogHost()
            // Placed last, so it draws above the screen and any dialog.
            SaveAnimationOverlay(stateHolder = activity.repository, analyticsSink = activity.settings, modifier = Modifier.fillMaxSize())
        }
    }
}
