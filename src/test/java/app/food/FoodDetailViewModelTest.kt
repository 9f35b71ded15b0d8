package app.food

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.coroutine.FoodRecordRepository
import app.diet2.Food
import app.dispatch.EmptyResult
import app.dispatch.UiEvent
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.PendingFoodRetryRequested
import app.food.action.RemoveFoodLocally
import app.food.action.SyncEvent
import app.food.ui.FoodDetailViewModel
import app.food.ui.loadFoodData
import app.sse.NetworkClients
import com.ixrara.nosh.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The food detail screen's model against the stand-in server: load, delete, retry. */
@RunWith(RobolectricTestRunner::class)
class FoodDetailViewModelTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private val sink = AnalyticsSink()
    private lateinit var vm: FoodDetailViewModel

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        vm = FoodDetailViewModel(FoodRecordRepository { "uid-4" }, sink)
    }

    @After
    fun tearDown() = server.close()

    private fun seed(name: String, kcal: Int): Long {
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"uid":"uid-4","foodName":"$name","kcal":$kcal,"recordTime":"2026-12-01 09:00:00"}""".toByteArray()) }
        return Regex("\"id\":(\\d+)").find(conn.inputStream.bufferedReader().readText())!!.groupValues[1].toLong()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun loadShowsTheRecordKeepingThePreviewId() = runBlocking {
        val id = seed("noodles", 520)
        vm.uiState.value = vm.uiState.value.copy(food = Food(id = "preview-1", serverId = id, cacheImage = "/tmp/p.jpg"))
        vm.loadFoodData(id)
        val state = vm.uiState.value
        assertFalse(state.isLoading)
        assertEquals("noodles", state.food!!.foodName)
        assertEquals(520, state.food!!.kcal)
        // The shown food keeps its id and its cached preview image.
        assertEquals("preview-1", state.food!!.id)
        assertEquals("/tmp/p.jpg", state.food!!.cacheImage)
    }

    @Test
    fun loadOfAMissingRecordShowsTheError() = runBlocking {
        vm.loadFoodData(999L)
        assertFalse(vm.uiState.value.isLoading)
        assertNotNull(vm.uiState.value.errorMessage)
    }

    @Test
    fun confirmedDeleteRemovesTheRecordAndTellsTheApp() {
        val id = seed("cake", 380)
        val events = mutableListOf<FoodAction>()
        val uiEvents = mutableListOf<UiEvent>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { sink.events.collect { events += it } }
        scope.launch { vm.uiEvent.collect { uiEvents += it } }
        vm.uiState.value = vm.uiState.value.copy(food = Food(serverId = id, foodName = "cake"), isLoading = false)

        vm.showMenu()
        assertTrue(vm.uiState.value.menuVisible)
        vm.requestDelete()
        assertFalse(vm.uiState.value.menuVisible)
        assertTrue(vm.uiState.value.confirmDeleteVisible)
        vm.confirmDelete()
        idleUntil { uiEvents.isNotEmpty() }

        assertEquals(listOf(RemoveFoodLocally(id.toString()), SyncEvent.Synced), events)
        assertTrue(uiEvents.single() is EmptyResult)
        // Gone on the server: loading it again fails.
        runBlocking { vm.loadFoodData(id) }
        assertNotNull(vm.uiState.value.errorMessage)
    }

    @Test
    fun retryOfAFailedRecordAsksForARetryOnItsDate() {
        val events = mutableListOf<FoodAction>()
        CoroutineScope(Dispatchers.Main.immediate).launch { sink.events.collect { events += it } }
        vm.uiState.value = vm.uiState.value.copy(food = Food(id = "local-9", saveFailed = true, recordTime = "2026-12-01 09:00:00"))
        vm.retryPending()
        idleUntil { events.isNotEmpty() }
        assertEquals(PendingFoodRetryRequested("local-9", "2026-12-01"), events.single())
        assertTrue(vm.uiState.value.food!!.isRecognizing)
        assertFalse(vm.uiState.value.food!!.saveFailed)
    }
}
