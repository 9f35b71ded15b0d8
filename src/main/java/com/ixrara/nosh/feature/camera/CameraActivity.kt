package com.ixrara.nosh.feature.camera

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.camera.food.ImageCaches
import camera.activity.CameraScreenContent
import app.camera2.CameraViewModel
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.overlay.OverlayStateHolder
import app.ui.AppSystemBarPolicy
import app.theme.AppTheme
import camera.activity.startCameraStateCollection
import camera.activity.startUiEventCollection
import camera.result.FoodResultViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CameraActivity : ComponentActivity() {

    /**
     * Lazy delegates: the view models are resolved on first access, inside setContent or onResume.
     */
    val lazyViewModel: Lazy<CameraViewModel> = viewModel()

    /** The camera's own events (toast, close) come from the camera view model. */
    val lazyService: Lazy<CameraViewModel> get() = lazyViewModel

    val lazyCameraState: Lazy<FoodResultViewModel> = viewModel()

    /** The app-wide event bus (the save hands the food to home through it). */
    val lazyPrimaryHolder: Lazy<AnalyticsSink> = inject()

    val lazyOverlayState: Lazy<OverlayStateHolder> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Color 0 is fully transparent ARGB, so the window itself draws no background.
        window.setBackgroundDrawable(ColorDrawable(DEFAULT_FLAGS))
        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            statusBarColor = 0xFFF5F4F0.toInt(),
            navigationBarColor = 0xFFF5F4F0.toInt(),
            lightStatusBars = true,
            lightNavigationBars = true
        )
        // Runs on every creation, including recreation after configuration changes.
        ImageCaches.clearCaches()

        // Each collector gets its own coroutine, so if one suspends while collecting, the other
        // still starts.
        lifecycleScope.launch { startUiEventCollection() }
        lifecycleScope.launch { startCameraStateCollection() }
        // A saved food has been handed to home: its sticker peels up from this page (request id =
        // now); once the landing sheet has slid away and marked the camera stack dismissed for this
        // request (LoginActionLambda 1), the camera closes without a transition.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                lazyPrimaryHolder.value.events.collect { event ->
                    if (event is InsertLocalFoodWithAnimation) {
                        val overlay = lazyOverlayState.value
                        val requestId = System.currentTimeMillis()
                        overlay.startSaveAnimation(event, requestId)
                        launch {
                            overlay.state.first { it.cameraStackDismissedRequestId >= requestId }
                            ImageCaches.resetState()
                            finish()
                            overridePendingTransition(0, 0)
                        }
                    }
                }
            }
        }

        // The landing sheet holding the camera page, and over it the save animation's peel-up, in the app theme.
        setContent { AppTheme.ProvideTheme(false, CameraScreenContent(this)) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, not just the first start.
        lazyCameraState.value.syncState()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0x00000000
    }
}
