package com.ixrara.nosh.feature.home

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.overlay.OverlayStateHolder
import com.ixrara.nosh.App
import com.ixrara.nosh.R
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StandIn
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/** The launcher's home screen, on the graph App starts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App get() = ApplicationProvider.getApplicationContext()
    // Closed after each test: a home left open keeps its pulse running into the next test class.
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    private lateinit var home: ActivityScenario<HomeActivity>

    @After
    fun tearDown() = scenarios.forEach { it.close() }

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

    /** Signed in, with a record of today's on the server: home shows it. Returns its server id. */
    private fun openHome(): Long {
        val serverId = StandIn.seed("rice", 300, "${LocalDate.now()} 08:00:00")
        PreferenceStore.instance().put("auth_token_fallback", "token-1")
        home = ActivityScenario.launch(HomeActivity::class.java)
        scenarios += home
        assertTrue("today's record is on the home screen", waitFor { shows("rice") })
        return serverId
    }

    @Test
    fun signedInHomeShowsTodaysRecordsAndOpensOneToDeleteIt() {
        val serverId = openHome()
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
        detail.close()
        home.moveToState(Lifecycle.State.RESUMED)
        assertTrue("home no longer shows the record", waitFor { !shows("rice") && shows("kcal") })
    }

    @Test
    fun aSavedFoodsFlightWaitsForHomeToScrollBackAndPrepareItsCard() {
        openHome()
        // The camera hands the saved food to home and starts the save flight, as CameraActivity does.
        val overlay = GlobalContext.get().get<OverlayStateHolder>()
        val saved = InsertLocalFoodWithAnimation(Food(foodName = "soup", kcal = 120, recordTime = "${LocalDate.now()} 12:00:00"), null, null)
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
    fun theKcalHeaderShowsItsNoteAndOkClosesIt() {
        openHome()
        compose.onAllNodesWithText("kcal")[0].performClick()
        // The note as HomeScreen starts it: the "cancel" string as its text, with the "done" string as its
        // link, which that text does not hold, so it shows no link; the title and button are the dialog's own.
        assertTrue("the header tap shows the note", waitFor { shows(app.getString(R.string.notice)) })
        compose.onNodeWithText(app.getString(R.string.cancel)).assertExists()
        compose.onNodeWithText(app.getString(R.string.done)).assertDoesNotExist()
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        assertTrue("OK closes it", waitFor { !shows(app.getString(R.string.notice)) })
        assertNull(shadowOf(app).nextStartedActivity)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
