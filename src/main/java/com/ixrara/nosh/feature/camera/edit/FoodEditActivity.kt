package com.ixrara.nosh.feature.camera.edit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.AppSystemBarPolicy
import app.window.EdgeToEdgeHelper
import kotlinx.coroutines.launch

class FoodEditActivity : ComponentActivity() {
    /**
     * Unsynchronized lazy is enough because this is only read on the main thread.
     */
    private val viewModel: FoodEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[FoodEditViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EdgeToEdgeHelper.enable(this)
        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            color = 0xFFF5F5F5.toInt(),
            navBarColor = 0xFFF5F5F5.toInt(),
            isLightStatusIcons = true,
            isLightNavIcons = true
        )

        // 触发初始化
        lifecycleScope.launch {
            // This runs on every onCreate, including recreation, against the same retained view
            // model, so initData gets the same intent again.
            viewModel.initData(intent)
        }

        setContent {
            FoodEditScreen(
                viewModel = viewModel,
                onBackClick = { finish() }
            )
        }
    }
}
