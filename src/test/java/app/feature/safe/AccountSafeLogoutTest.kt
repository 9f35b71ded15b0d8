package app.feature.safe

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.sse.SuccessResult
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.account.prelogin.PreLoginActivity
import com.ixrara.nosh.feature.setting.SettingActivity
import kotlinx.coroutines.runBlocking
import login.AuthService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn

/** Signed in against the stand-in, the settings sheet's account page logs out after its confirm. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeLogoutTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun logoutNeedsTheConfirmAndEndsTheSession() {
        val auth = GlobalContext.get().get<AuthService>()
        runBlocking {
            auth.sendOtp("13800000000", "86")
            assertTrue(auth.loginWithOtp("13800000000", "86", StandIn.server.codeFor("86", "13800000000")!!) is SuccessResult)
        }
        ActivityScenario.launch(SettingActivity::class.java).use {
            compose.onNodeWithText("Account and security").performScrollTo().performClick()
            compose.onNodeWithText("Log out").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Log out?").assertExists()
            // Cancel keeps the session.
            compose.onNodeWithText("Cancel").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Log out?").assertDoesNotExist()
            assertTrue(auth.isAuthenticated.value)

            compose.onNodeWithText("Log out").performClick()
            compose.waitForIdle()
            compose.onAllNodesWithText("Log out")[1].performClick()
            assertTrue(StandIn.idleUntil { !auth.isAuthenticated.value })
            assertEquals("" to "", auth.currentToken() to auth.uid)
            // The sheet then opens pre-login.
            assertTrue(StandIn.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
            assertEquals(PreLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
