package com.ixrara.nosh.feature.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.sse.NetworkClients
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.startKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import androidx.room.Room
import app.diet.DietRepository
import app.diet.KeyedCache
import app.diet.TimedCacheHolder
import app.di.modules.DeviceIdLambda
import app.food.action.AnalyticsSink
import app.home.HomeViewModel
import app.overlay.OverlayStateHolder
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.support.NetworkState
import app.ui.AuthSession
import app.ui.DraftStateHolder
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.storage.SecureTokenStore
import com.ixrara.nosh.feature.account.service.AuthServiceImpl
import login.AuthService
import app.coroutine.FoodRecordRepository
import app.food.ui.FoodDetailViewModel
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.content.Intent
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.FakeAndroidKeyStore
import stubs.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import app.diet2.Food
import app.food.action.InsertLocalFoodWithAnimation
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** The launcher's home screen, through the app's own Koin wiring, shows today's records from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private lateinit var db: NoshDatabase
    private val app: App get() = ApplicationProvider.getApplicationContext()
    // Closed after each test: a home left open keeps its pulse running into the next test class.
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).allowMainThreadQueries().build()
        // The home definitions as the app's graph builds them (App.onCreate starts none yet).
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { DeviceIdProvider(androidContext()) }
                single { AnalyticsSink() }
                single { OverlayStateHolder() }
                single { DraftStateHolder() }
                single { AuthSession(SecureTokenStore(androidContext()), get()) }
                single<AuthService> { AuthServiceImpl(androidContext(), get()) }
                single { FoodRecordRepository(DeviceIdLambda(this, 0)) }
                viewModel { FoodDetailViewModel(get(), get()) }
                viewModel {
                    HomeViewModel(
                        NetworkState(get()), DietRepository(db.getEntryDao(), DeviceIdLambda(this, 0)), get(),
                        KeyedCache(), TimedCacheHolder(), Analytics(PendingFoodRepository(db.getSyncDao())), get(),
                    )
                }
            })
        }
    }

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        stopKoin()
        db.close()
        server.close()
    }

    private fun seed(uid: String, name: String, kcal: Int, time: String): Long {
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"uid":"$uid","foodName":"$name","kcal":$kcal,"recordTime":"$time"}""".toByteArray()) }
        return Regex("\"id\":(\\d+)").find(conn.inputStream.bufferedReader().readText())!!.groupValues[1].toLong()
    }

    /** Runs the main looper and composition until [done] or about ten seconds have passed. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(300) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signedInHomeShowsTodaysRecordsAndOpensOneToDeleteIt() {
        val today = LocalDate.now()
        val serverId = seed(DeviceIdProvider(app).getDeviceId(), "rice", 300, "$today 08:00:00")
        PreferenceStore.instance().put("auth_token_fallback", "token-1")

        scenarios += ActivityScenario.launch(HomeActivity::class.java)
        assertTrue("today's record is on the home screen", waitFor { shows("rice") })

        // A tap on the card routes to /food/detail with the record's server id.
        compose.onNodeWithText("rice").performClick()
        compose.waitForIdle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(FoodDetailActivity::class.java.name, opened.component?.className)
        assertEquals(serverId.toString(), opened.getStringExtra("id"))

        // The detail loads the record; its menu deletes it after the confirm, and the screen closes.
        val detail = ActivityScenario.launch<FoodDetailActivity>(Intent(opened).setClass(app, FoodDetailActivity::class.java))
        scenarios += detail
        assertTrue("the detail shows the record", waitFor { shows("rice") })
        var detailActivity: FoodDetailActivity? = null
        detail.onActivity { detailActivity = it; it.viewModel.showMenu() }
        assertTrue(waitFor { shows("Delete") })
        compose.onNodeWithText("Delete").performClick()
        assertTrue(waitFor { shows("Delete this record?") })
        compose.onNodeWithText("Delete").performClick()
        assertTrue("the detail closes after the delete", waitFor { detailActivity!!.isFinishing })
    }

    @Test
    fun aSavedFoodsFlightWaitsForHomeToScrollBackAndPrepareItsCard() {
        val today = LocalDate.now()
        seed(DeviceIdProvider(app).getDeviceId(), "rice", 300, "$today 08:00:00")
        PreferenceStore.instance().put("auth_token_fallback", "token-1")
        scenarios += ActivityScenario.launch(HomeActivity::class.java)
        assertTrue(waitFor { shows("rice") })

        // The camera hands the saved food to home and starts the save flight, as CameraActivity does.
        val overlay = GlobalContext.get().get<OverlayStateHolder>()
        val saved = InsertLocalFoodWithAnimation(Food(foodName = "soup", kcal = 120, recordTime = "$today 12:00:00"), null, null)
        runBlocking { GlobalContext.get().get<AnalyticsSink>().send(saved) }
        overlay.startSaveAnimation(saved, 42L)

        // The overlay flies only once home reports the scroll reset and the landing card for request 42.
        // (The new card pulses while it waits for its image, so Compose never idles: frames are advanced by hand.)
        var ready = false
        repeat(300) {
            if (!ready) {
                ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
                compose.mainClock.advanceTimeBy(32)
                ready = overlay.state.value.homeScrollResetCompletedRequestId == 42L &&
                    overlay.state.value.homeFlightPreparedRequestId == 42L
                Thread.sleep(20)
            }
        }
        assertTrue("home scrolled back and prepared the landing card: ${overlay.state.value.homeScrollResetCompletedRequestId} / ${overlay.state.value.homeFlightPreparedRequestId}", ready)
    }

    @Test
    fun aTapOnTheKcalHeaderOpensTheTextDraftDialog() {
        seed(DeviceIdProvider(app).getDeviceId(), "rice", 300, "${LocalDate.now()} 08:00:00")
        PreferenceStore.instance().put("auth_token_fallback", "token-1")
        scenarios += ActivityScenario.launch(HomeActivity::class.java)
        assertTrue(waitFor { shows("rice") })

        compose.onAllNodesWithText("kcal")[0].performClick()
        val dialog = GlobalContext.get().get<DraftStateHolder>().state
        assertTrue("the header tap shows the dialog", waitFor { dialog.value.isPresented })
    }
}
