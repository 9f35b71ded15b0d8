/*
 * Hosts the home screen in Compose, holding a view model and three Koin-injected dependencies. The
 * activity passes itself to HomeActivityContent. On every resume it refreshes the view model's
 * loading state and, if signed in, refreshes the user's profile.
 */
package com.ixrara.nosh.feature.home

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.home.HomeViewModel
import app.food.action.AnalyticsSink
import app.home.ui.HomeActivityContent
import app.home.ui.UserInfoRefreshJob
import app.overlay.OverlayStateHolder
import app.theme.AppTheme
import login.AuthService
import app.ui.applyStatusBarStyle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : ComponentActivity() {

    internal val sessionHelper: HomeViewModel by viewModel()

    //  依赖收敛在 Activity（只解析一次）
    internal val repository: OverlayStateHolder by inject()
    internal val settings: AnalyticsSink by inject()
    internal val authRepository: AuthService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle(0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true) // 浅色背景
        setContent {
            AppTheme.ProvideTheme(false) {
                HomeActivityContent(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sessionHelper.refreshLoadingState()
        // 已登录时刷新用户资料
        if (authRepository.isAuthenticated.value) {
            // The auth flag is checked once per resume. The job runs in lifecycleScope, so it is
            // cancelled when this activity is destroyed.
            lifecycleScope.launch(block = UserInfoRefreshJob(this@HomeActivity))
        }
    }
}
