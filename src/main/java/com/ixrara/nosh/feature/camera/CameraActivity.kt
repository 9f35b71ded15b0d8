package com.ixrara.nosh.feature.camera

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.pager.rememberPagerState
import androidx.lifecycle.lifecycleScope
import app.home.ui.KoinDependencyProvider
import app.ui.AppSystemBarPolicy
import app.camera.food.ImageCaches
import app.window.setupWindow
import camera.activity.CameraStateLifecycleStarter
import camera.activity.UiEventLifecycleStarter
import camera.result.FoodResultViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CameraActivity : ComponentActivity() {

    /**
     * Lazy delegate: the view model is resolved on first access, inside setContent or onResume.
     */
    private val lazyViewModel: CameraViewModel by viewModel()

    private val lazyCameraState: FoodResultViewModel by viewModel()

    private val lazyPrimaryHolder: KoinDependencyProvider by inject()

    private val lazySecondaryHolder: KoinDependencyProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(this)
        // Color 0 is fully transparent ARGB, so the window itself draws no background.
        window.setBackgroundDrawable(ColorDrawable(DEFAULT_FLAGS))
        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            statusBarColor = 0xFFF5F4F0.toInt(),
            navigationBarColor = 0xFFF5F4F0.toInt(),
            useDarkStatusBarIcons = true,
            useDarkNavigationBarIcons = true
        )
        // Runs on every creation, including recreation after configuration changes.
        ImageCaches.clearCaches()

        // Each collector gets its own coroutine, so if one suspends while collecting, the other
        // still starts.
        lifecycleScope.launch {
            UiEventLifecycleStarter(this@CameraActivity).startUiEventCollectionLifecycleAware()
        }
        lifecycleScope.launch {
            CameraStateLifecycleStarter(this@CameraActivity).startStateCollectionLifecycleAware()
        }

        setContent {
            CameraScreen(
                viewModel = lazyViewModel,
                activityResultRegistry = lazyPrimaryHolder,
                sheetPagerState = rememberPagerState { 2 },
                resultPagerState = rememberPagerState { 2 }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, not just the first start.
        lazyCameraState.syncState()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0x00000000
    }
}
