package com.ixrara.nosh.feature.account

import androidx.test.core.app.ApplicationProvider
import app.account.otp.OtpInputLambda
import androidx.compose.runtime.mutableStateOf
import app.dispatch.ShowToastEvent
import app.dispatch.UiEvent
import app.di.PreferenceStore
import app.sse.ErrorResult
import com.ixrara.nosh.R
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.AuthService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubs.StandIn

/** Sign-in rules beyond the screens' path (SignInScreensTest), on the graph App starts against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server get() = StandIn.server
    private val app: App = ApplicationProvider.getApplicationContext()
    private val auth: AuthService get() = GlobalContext.get().get()

    @Before
    fun setUp() = signOutStore()

    @After
    fun tearDown() = signOutStore()

    /** Runs the main looper until [done] or about five seconds have passed (the HTTP calls run on OkHttp's threads). */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The first event the model sends, collected the way the screens collect it (on the main thread). */
    private fun nextEvent(vm: LoginViewModel): UiEvent {
        val events = mutableListOf<UiEvent>()
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { vm.uiEvent.collect { events += it } }
        idleUntil { events.isNotEmpty() }
        job.cancel()
        return events.firstOrNull() ?: error("no event")
    }

    private fun sendCode(vm: LoginViewModel, phone: String): String? {
        vm.onPhoneChange(phone)
        vm.sendOtp()
        idleUntil { vm.uiState.value.otpSent }
        return server.codeFor("86", phone)
    }

    @Test
    fun phoneEntryRefusesAShortNumber() {
        val vm = GlobalContext.get().get<LoginViewModel>()
        assertNull(sendCode(vm, "12345"))
        assertFalse(vm.uiState.value.otpSent)
        assertFalse(vm.uiState.value.isSendingOtp)
    }

    @Test
    fun aWrongCodeShowsTheServerMessageAndStaysSignedOut() {
        val vm = GlobalContext.get().get<LoginViewModel>()
        sendCode(vm, "13900000000")!!
        vm.onOtpChange("000000".takeIf { it != server.codeFor("86", "13900000000") } ?: "111111")
        vm.login()
        val event = nextEvent(vm)
        assertEquals(ShowToastEvent("wrong code"), event)
        assertFalse(auth.isAuthenticated.value)
        assertFalse(vm.uiState.value.isLoading)
        // The refused call is reported to the failure tracker.
        val tracked = ShadowLog.getLogsForTag("TrackerBiz").map { it.msg }
        assertTrue(tracked.toString(), tracked.any { it.startsWith("event network_fail {path=/api/login") })
    }

    @Test
    fun serverAndTransportErrorsFallBackToTheAppsMessage() {
        val vm = GlobalContext.get().get<LoginViewModel>()
        val fallback = app.getString(R.string.error_login_failed)
        with(vm) {
            assertEquals(fallback, ErrorResult(-1, "timeout").toAccountToastMessage(R.string.error_login_failed))
            assertEquals(fallback, ErrorResult(404, "HTTP 404 Not Found").toAccountToastMessage(R.string.error_login_failed))
            assertEquals(fallback, ErrorResult(503, "Service Unavailable").toAccountToastMessage(R.string.error_login_failed))
            assertEquals(fallback, ErrorResult(200, " ").toAccountToastMessage(R.string.error_login_failed))
            // A server's own words are shown as they are.
            assertEquals("Service Unavailable", ErrorResult(400, "Service Unavailable").toAccountToastMessage(R.string.error_login_failed))
            assertEquals("wrong code", ErrorResult(1001, "wrong code").toAccountToastMessage(R.string.error_login_failed))
        }
    }

    @Test
    fun otpCellsFollowTypingDeletingAndPasting() {
        val vm = GlobalContext.get().get<LoginViewModel>()
        val cells = mutableStateOf("      ")
        val cursor = mutableStateOf(0)
        val input = OtpInputLambda(cells, cursor, vm)
        input.invoke("12")
        assertEquals("12    ", cells.value)
        assertEquals(2, cursor.value)
        assertEquals("12", vm.uiState.value.otp)
        // One digit fewer clears the filled cell nearest before the cursor.
        input.invoke("1")
        assertEquals("1     ", cells.value)
        assertEquals(1, cursor.value)
        // Typing with the cursor on a later blank cell puts the digit there.
        cursor.value = 4
        input.invoke("19")
        assertEquals("1   9 ", cells.value)
        assertEquals(5, cursor.value)
        // The same count of other digits (a paste over the field) refills the cells from the start.
        input.invoke("55")
        assertEquals("55    ", cells.value)
        assertEquals(2, cursor.value)
        assertEquals("55", vm.uiState.value.otp)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}

/** The preference store outlives a test (one process-wide instance), so each test starts and ends signed out. */
internal fun signOutStore() {
    for (key in listOf("auth_token_fallback", "auth_phone", "auth_uid", "has_shown_onboarding")) {
        PreferenceStore.get().mmkv().removeValueForKey(key)
    }
}
