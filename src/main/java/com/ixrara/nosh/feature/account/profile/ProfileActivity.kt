/*
 * Shows the profile screen and checks sign-in on every resume. A signed-out user is routed to
 * "/login/main", and a signed-in one triggers perform on the injected ClearTextAction. Both
 * dependencies are resolved from Koin lazily, on the first onResume.
 */
package com.ixrara.nosh.feature.account.profile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.login.state.LoginState
import androidx.activity.enableEdgeToEdge
import app.text.ClearTextAction
import app.ui.AppSystemBarPolicy
import app.theme.AppTheme
import com.therouter.TheRouter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class ProfileActivity : ComponentActivity() {

    /**
     * NONE skips locking; the value is read only in onResume on the main thread.
     */
    private val sessionLazy by inject<ClearTextAction>(mode = LazyThreadSafetyMode.NONE)

    private val loginStateLazy = lazy { get<LoginState>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 设置状态栏颜色和导航栏颜色
        AppSystemBarPolicy.applyStatusBarStyle(this, 0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true)
        setContent {
            AppTheme.ProvideTheme(false) {
                UserProfileLambda(
                    onBack = { finish() },
                    onProfileUpdated = {
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val loginState = loginStateLazy.value
        // This activity is not finished when routing to login, so it stays underneath, and on
        // return onResume runs the check again.
        if (!loginState.isLoggedIn) {
            TheRouter.build("/login/main").navigation(this, null)
        }else{
            sessionLazy.perform()
        }
    }
}
