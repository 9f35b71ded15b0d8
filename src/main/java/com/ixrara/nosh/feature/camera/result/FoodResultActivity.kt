package com.ixrara.nosh.feature.camera.result

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.overlay.HandoffTarget
import app.overlay.SaveAnimationOverlay
import app.ui.DialogHost
import camera.result.FoodResultContent
import app.theme.AppTheme
import com.therouter.TheRouter
import app.camera.food.ImageCaches
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.overlay.OverlayStateHolder
import camera.result.FoodResultViewModel
import camera.result.LifecycleCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.setupActivity
import app.ui.AppSystemBarPolicy

/**
 * 食物识别结果页。
 */
class FoodResultActivity : ComponentActivity() {

    val viewModel: FoodResultViewModel by viewModel()

    /** The save animation's state (the page's peel overlay and the landing limit). */
    val stateHolder: OverlayStateHolder by inject()

    /** The app-wide event bus (the save hands the food to home through it). */
    val eventBus: AnalyticsSink by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActivity(this)

        // Clears the window's default background, so the visible colour comes from the composed
        // content.
        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            statusBarColor = 0xFFF5F5F5.toInt(),
            navigationBarColor = 0xFFF5F5F5.toInt(),
            lightStatusBars = true,
            lightNavigationBars = true,
        )

        // Sync before setContent so the first composition sees current state. On first launch
        // onResume also runs right after onCreate, so syncState runs twice.
        viewModel.syncState()

        // The view model's events (toast, close) while the page is started.
        lifecycleScope.launch {
            LifecycleCollector(this@FoodResultActivity).run()
        }

        // A saved food has been handed to home: its sticker peels up from this page first (request
        // id = now). The landing sheet then slides the page away and closes it (UiEventDispatcher 9).
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.events.collect { event ->
                    if (event is InsertLocalFoodWithAnimation) {
                        stateHolder.startSaveAnimation(event, System.currentTimeMillis())
                    }
                }
            }
        }

        // The landing sheet holding the result page, the dialog layer and the save animation's
        // peel-up (FoodResultContent), in the app theme.
        setContent {
            AppTheme.ProvideTheme(false) { FoodResultContent(this) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sync every time the page returns to the foreground.
        viewModel.syncState()
    }
}
