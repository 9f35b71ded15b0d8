package app.feature.safe

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.food.action.AnalyticsSink
import app.sse.NetworkClients
import app.sse.SuccessResult
import app.ui.AuthSession
import com.ixrara.nosh.App
import com.ixrara.nosh.base.storage.SecureTokenStore
import com.ixrara.nosh.feature.account.service.AuthServiceImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.ixrara.nosh.feature.account.prelogin.PreLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.FakeAndroidKeyStore
import stubs.StandInServer

/** Signed in against the stand-in server, the account sheet logs out after its confirm. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeLogoutTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** Runs the main looper until [done] or ten seconds have passed (the HTTP calls run on OkHttp's threads). */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        error("condition not met")
    }

    @Test
    fun logoutNeedsTheConfirmAndEndsTheSession() {
        val auth = AuthServiceImpl(app, AuthSession(SecureTokenStore(app), AnalyticsSink()))
        runBlocking {
            auth.sendOtp("13800000000", "86")
            assertTrue(auth.loginWithOtp("13800000000", "86", server.codeFor("86", "13800000000")!!) is SuccessResult)
        }
        assertTrue(auth.isAuthenticated.value)
        val viewModel = AccountSafeViewModel(auth, AccountSafeStore())
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { it.setContent { AccountSafeScreen(onBackClick = {}, isSheet = false, viewModel = viewModel) } }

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
        idleUntil { !auth.isAuthenticated.value }
        assertFalse(viewModel.uiState.value.loggedIn)
        // The sheet then opens pre-login.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PreLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        scenario.close()
    }
}
