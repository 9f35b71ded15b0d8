package com.ixrara.nosh.feature.home

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.home.HomeViewModel
import app.home.ui.HomeScreenContent
import login.AuthService
import app.result.initResults
import app.ui.applyStatusBarStyle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : ComponentActivity() {

    private val sessionHelper: HomeViewModel by viewModel()

    //  依赖收敛在 Activity（只解析一次）
    private val repository: FoodRepository by inject()
    private val settings: SettingsManager by inject()
    private val authRepository: AuthService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initResults()
        applyStatusBarStyle(0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true) // 浅色背景
        setContent {
            HomeScreenContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs before the auth check, so the loading state is refreshed even when signed out.
        sessionHelper.refreshLoadingState()
        // 已登录时刷新用户资料
        if (authRepository.isAuthenticated.value) {
            // Runs on every resume while signed in. It is launched in lifecycleScope, so it is
            // cancelled if the activity is destroyed.
            lifecycleScope.launch { refreshUserInfoSilently(repository, authRepository, settings) }
        }
    }
}
