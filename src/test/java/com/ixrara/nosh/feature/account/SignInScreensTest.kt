package com.ixrara.nosh.feature.account

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.analytics.EventSink
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity
import com.ixrara.nosh.feature.account.login.LoginActivity
import com.ixrara.nosh.feature.account.onboarding.OnboardingActivity
import com.ixrara.nosh.feature.account.otp.OtpActivity
import com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity
import com.ixrara.nosh.feature.account.prelogin.PreLoginActivity
import com.ixrara.nosh.feature.account.profile.ProfileActivity
import login.AuthService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prelogin.PhoneLoginAction
import org.robolectric.shadows.ShadowLog
import stubs.StandIn

/** The sign-in screens as a user meets them, started the way the app starts them. */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server get() = StandIn.server
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = signOutStore()

    @After
    fun tearDown() = signOutStore()

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Lets the screens and the HTTP calls (on OkHttp's threads, answered on the main thread) run until [done]. */
    private fun settle(done: () -> Boolean) {
        repeat(250) {
            compose.waitForIdle()
            if (done()) return
            Thread.sleep(20)
        }
        error("condition not met")
    }

    @Test
    fun preLoginAsksForTheAgreementBeforePhoneLogin() {
        val agreed = mutableStateOf(false)
        val dialog = mutableStateOf(false)
        PhoneLoginAction(app, agreed, dialog, 0).invoke()
        assertTrue(dialog.value)
        assertNull(nextStarted())
        // "Agree and continue" ticks the agreement, closes the dialog and opens phone login.
        PhoneLoginAction(app, agreed, dialog, 1).invoke()
        assertTrue(agreed.value && !dialog.value)
        assertEquals(PhoneLoginActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun onboardingSkipMarksItShownAndOpensPreLogin() {
        ActivityScenario.launch(OnboardingActivity::class.java).use {
            compose.onNodeWithText("Skip").performClick()
            compose.waitForIdle()
            assertTrue(PreferenceStore.get().mmkv().decodeBool("has_shown_onboarding", false))
            assertEquals(PreLoginActivity::class.java.name, nextStarted()?.component?.className)
        }
    }

    @Test
    fun countryPickerHandsTheChosenCodeBack() {
        ActivityScenario.launchActivityForResult(CountryCodeActivity::class.java).use { scenario ->
            compose.onAllNodesWithText("+852")[0].performClick()
            compose.waitForIdle()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals("852", scenario.result.resultData.getStringExtra("phone_code"))
            assertEquals("HK", scenario.result.resultData.getStringExtra("country_code"))
        }
    }

    @Test
    fun phoneEntryThenCodeLeadsHomeSignedIn() {
        val otpIntent = ActivityScenario.launch(PhoneLoginActivity::class.java).use {
            // A short number can't be sent.
            compose.onNode(hasSetTextAction()).performTextInput("12345")
            compose.onNodeWithText("Next").assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("678901")
            compose.onNodeWithText("Next").performClick()
            settle { server.codeFor("86", "12345678901") != null && shadowOf(app).peekNextStartedActivity() != null }
            nextStarted()!!
        }
        assertEquals(OtpActivity::class.java.name, otpIntent.component?.className)
        assertEquals("12345678901", otpIntent.getStringExtra("phone"))
        assertEquals("86", otpIntent.getStringExtra("country_code"))
        ActivityScenario.launch<OtpActivity>(otpIntent).use {
            compose.onNode(hasSetTextAction()).performTextInput(server.codeFor("86", "12345678901")!!)
            compose.onNodeWithText("Confirm").performClick()
            val auth = GlobalContext.get().get<AuthService>()
            settle { shadowOf(app).peekNextStartedActivity() != null }
            assertTrue(auth.isAuthenticated.value)
            assertEquals("com.ixrara.nosh.feature.home.HomeActivity", nextStarted()?.component?.className)
            // GET /api/userinfo ran with the new token and stored the uid.
            assertTrue(auth.uid.isNotEmpty())
            assertEquals("1234****8901", auth.maskedPhone)
            // A seven-digit number still keeps a digit hidden.
            PreferenceStore.get().put("auth_phone", "1234567")
            assertEquals("123****567", auth.maskedPhone)
        }
        // A first sign-in is attributed as a registration too, which makes the user count for the meal milestones.
        val engine = ShadowLog.getLogsForTag("SolarEngine").map { it.msg }
        assertTrue(engine.toString(), engine.any { it.startsWith("event _appReg") && "phone_otp" in it })
        assertTrue(engine.toString(), engine.any { it.startsWith("event _appLogin") && "phone_otp" in it })
        val store = PreferenceStore.get().mmkv()
        listOf("processed_save_ids", "first_meal_reported").forEach { store.removeValueForKey("attribution_$it") }
        GlobalContext.get().get<EventSink>().sendEvent("save-1", "2026-12-15 12:30:00")
        assertTrue(ShadowLog.getLogsForTag("SolarEngine").any { it.msg == "event first_meal_saved {\"is_success\":true}" })
    }

    @Test
    fun profileSendsASignedOutUserToLogin() {
        ActivityScenario.launch(ProfileActivity::class.java).use {
            assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
