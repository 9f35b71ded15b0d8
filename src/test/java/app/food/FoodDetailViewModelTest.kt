package app.food

import app.diet2.Food
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.PendingFoodRetryRequested
import app.food.ui.FoodDetailViewModel
import app.food.ui.loadFoodData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The food detail screen's model, on the graph App starts against the stand-in: load, a missing record, retry. */
@RunWith(RobolectricTestRunner::class)
class FoodDetailViewModelTest {
    private val vm: FoodDetailViewModel by lazy { GlobalContext.get().get() }

    @Test
    fun loadShowsTheRecordKeepingThePreviewId() = runBlocking {
        val id = StandIn.seed("noodles", 520, "2026-12-01 09:00:00")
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
    fun retryOfAFailedRecordAsksForARetryOnItsDate() {
        val events = mutableListOf<FoodAction>()
        CoroutineScope(Dispatchers.Main.immediate).launch { GlobalContext.get().get<AnalyticsSink>().events.collect { events += it } }
        vm.uiState.value = vm.uiState.value.copy(food = Food(id = "local-9", saveFailed = true, recordTime = "2026-12-01 09:00:00"))
        vm.retryPending()
        StandIn.idleUntil { events.isNotEmpty() }
        assertEquals(PendingFoodRetryRequested("local-9", "2026-12-01"), events.first())
        assertTrue(vm.uiState.value.food!!.isRecognizing)
        assertFalse(vm.uiState.value.food!!.saveFailed)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
