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
import app.sse.NetworkClients
import city.CityRepository
import com.ixrara.nosh.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer

/** The city picker searches the stand-in server over POST /api/dict/city and lists its matches. */
@RunWith(RobolectricTestRunner::class)
class CitySearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private val defaultBaseUrl = NetworkClients.baseUrl

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(ApplicationProvider.getApplicationContext<App>()) { "gid-1" }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
        NetworkClients.baseUrl = defaultBaseUrl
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
    fun typedSearchShowsOnlyTheMatchingCities() {
        val viewModel = CityViewModel(CityRepository())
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
        NetworkClients.baseUrl = "http://127.0.0.1:1/"
        NetworkClients.initialize(ApplicationProvider.getApplicationContext<App>()) { "gid-1" }
        val viewModel = CityViewModel(CityRepository())
        viewModel.search("lon")
        idleUntil { viewModel.uiState.value.message != null }
        assertEquals(emptyList<Any>(), viewModel.uiState.value.cities)
        assertEquals(false, viewModel.uiState.value.loading)
    }
}
