package cityui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertTextContains
import androidx.test.core.app.ApplicationProvider
import com.ixrara.nosh.App
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The city picker, on the graph App starts, searches the stand-in server over POST /api/dict/city and lists its matches. */
@RunWith(RobolectricTestRunner::class)
class CitySearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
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
    fun typedSearchShowsOnlyTheMatchingCities() {
        val viewModel = GlobalContext.get().get<CityViewModel>()
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { it.setContent { CityScreenRoot(viewModel) } }
        idleUntil { viewModel.uiState.value.run { !loading && cities.size == 12 } }

        compose.onNodeWithTag("city_search").performTextInput("lon")
        compose.waitForIdle()
        compose.onNodeWithTag("city_search").assertTextContains("lon")
        idleUntil { viewModel.uiState.value.run { query == "lon" && !loading } }

        assertEquals(listOf("London"), viewModel.uiState.value.cities.map { it.cityEn })
        assertEquals(1, viewModel.uiState.value.totalPage)
        compose.onNodeWithText("伦敦").assertIsDisplayed()
        scenario.close()
    }

    @Test
    fun serverErrorKeepsTheListAndShowsTheMessage() {
        val viewModel = GlobalContext.get().get<CityViewModel>()
        StandIn.offline {
            viewModel.search("lon")
            idleUntil { viewModel.uiState.value.message != null }
        }
        assertEquals(emptyList<Any>(), viewModel.uiState.value.cities)
        assertEquals(false, viewModel.uiState.value.loading)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
