package app.analytics

import androidx.test.core.app.ApplicationProvider
import app.sse.ErrorResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.ixrara.nosh.App
import kotlinx.coroutines.runBlocking
import login.AuthService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubs.StandInServer

/** The app as it starts: a sign-in and a first saved meal reach the attribution stand-in,
 * a refused sign-in the tracker stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInAttributionTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(ApplicationProvider.getApplicationContext<App>()) { "gid-1" }
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun aSignInIsAttributedAndARefusedCodeIsTracked() = runBlocking {
        val auth = GlobalContext.get().get<AuthService>()
        assertTrue(auth.sendOtp("13800000000", "+86") is SuccessResult)
        val refused = auth.loginWithOtp("13800000000", "+86", "000000x")
        assertTrue(refused is ErrorResult)
        assertTrue(log("TrackerBiz").toString(), log("TrackerBiz").any { it.startsWith("event network_fail {path=/api/login") })
        val code = server.codeFor("+86", "13800000000")!!
        assertTrue(auth.loginWithOtp("13800000000", "+86", code) is SuccessResult)
        // A first sign-in is a registration too, and it makes the user count for the milestones.
        assertTrue(engineEvents().toString(), engineEvents().any { it.startsWith("event _appReg") && "phone_otp" in it })
        assertTrue(engineEvents().toString(), engineEvents().any { it.startsWith("event _appLogin") && "phone_otp" in it })
        // The meal-save path's milestone reporter, as the graph builds it.
        val store = app.di.PreferenceStoreHolder.lazyStore.value.mmkv()
        listOf("processed_save_ids", "first_meal_reported").forEach { store.removeValueForKey("attribution_$it") }
        GlobalContext.get().get<EventSink>().sendEvent("save-1", "2026-12-15 12:30:00")
        assertTrue(engineEvents().toString(), engineEvents().contains("event first_meal_saved {\"is_success\":true}"))
    }

    private fun engineEvents() = log("SolarEngine").filter { it.startsWith("event ") }
}
