package com.ixrara.nosh.feature.account.onboarding

import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.state.StateHolder
import app.system.enableEdgeToEdge
import app.ui.AppSystemBarPolicy
import org.koin.android.ext.android.inject

class OnboardingActivity : ComponentActivity() {

    @Suppress("unused")
    private val lazyState by inject<StateHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // 移除App顶部的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        actionBar?.hide()

        // 设置状态栏颜色和导航栏颜色
        AppSystemBarPolicy.applyStatusBarStyle(this, 0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), lightStatusIcons = true, lightNavIcons = true)
        setContent {
            // Agreeing and exiting both just finish this activity; the two outcomes are not told
            // apart here.
            Onboarding2(
                agreementUrl = "https://legal.example/agreement",
                onAgree = { finish() },
                onExit = { finish() }
            )
        }
    }
}
