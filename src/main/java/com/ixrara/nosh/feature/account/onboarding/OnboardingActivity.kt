/*
 * Shows the intro screen with no title bar and light grey system bars, and hands it the injected
 * LanguageManager. Skipping and finishing both run finishOnboarding, which saves the seen flag,
 * opens the pre-login landing and closes this screen so that back cannot return to it.
 */
package com.ixrara.nosh.feature.account.onboarding

import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.di.PreferenceStore
import app.locale.LanguageManager
import app.theme.AppTheme
import app.ui.AppSystemBarPolicy
import com.therouter.TheRouter
import onboarding.OnboardingScreen
import org.koin.android.ext.android.inject

class OnboardingActivity : ComponentActivity() {

    private val languageManager by inject<LanguageManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // 移除App顶部的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature has to come before super.onCreate and setContent, because window
        // features cannot be requested once content is set.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        actionBar?.hide()

        // 设置状态栏颜色和导航栏颜色
        AppSystemBarPolicy.applyStatusBarStyle(this, 0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true)
        setContent {
            // Skip and "start" both end the intro the same way.
            AppTheme.ProvideTheme(false) {
                OnboardingScreen(onSkip = ::finishOnboarding, languageManager = languageManager)
            }
        }
    }

    /** Marks the intro as seen, opens the pre-login landing and closes the intro. */
    private fun finishOnboarding() {
        // The flag is written before navigating, so it is already saved when the landing opens.
        PreferenceStore.get().store().encode("has_shown_onboarding", true)
        TheRouter.build("/login/pre").navigation(this, null)
        finish()
    }
}
