package com.ixrara.nosh.feature.camera.result

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.home.ui.ActivityDependencyProvider
import app.state.StateHolder
import foodresult.FoodResultScreen
import camera.result.FoodResultViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.setupActivity
import app.ui.AppSystemBarPolicy

/**
 * 食物识别结果页。
 */
class FoodResultActivity : ComponentActivity() {

    private val viewModel: FoodResultViewModel by viewModel()

    private val dependencyProvider: ActivityDependencyProvider by inject()

    private val stateHolder: StateHolder by inject()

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
            decorFitsSystemWindows = true,
            isLightStatusBar = true,
        )

        // Sync before setContent so the first composition sees current state. On first launch
        // onResume also runs right after onCreate, so syncState runs twice.
        viewModel.syncState()

        lifecycleScope.launch {

        }

        setContent {
            FoodResultScreen(viewModel = viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sync every time the page returns to the foreground.
        viewModel.syncState()
    }
}
