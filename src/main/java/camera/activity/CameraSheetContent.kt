package camera.activity

import androidx.compose.runtime.Composable
import app.camera2.CameraScreen
import com.ixrara.nosh.feature.camera.CameraActivity

/**
 * The content of the camera page's landing sheet (index 0 of the compiled sheet lambda): the camera
 * screen on the activity's view models; its close button ends the activity.
 */
fun CameraSheetContent(activity: CameraActivity, index: Int): @Composable () -> Unit = {
    CameraScreen(
        viewModel = activity.lazyViewModel.value,
        resultViewModel = activity.lazyCameraState.value,
        overlayState = activity.lazyOverlayState.value,
        onClose = { activity.finish() },
    )
}
