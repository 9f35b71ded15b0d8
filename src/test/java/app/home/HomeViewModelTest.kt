package app.home

import app.di.PreferenceStore
import app.diet.DateUtils
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.PendingFoodFailed
import app.food.action.RemoveFoodLocally
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.StandIn
import java.time.LocalDate

/** The home week as the screen drives it, on the graph App starts: HomeViewModel over DietRepository, nosh.db and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val monday = DateUtils.currentWeekStart()
    private val sink: AnalyticsSink get() = GlobalContext.get().get()

    private fun viewModel(signedIn: Boolean): HomeViewModel {
        PreferenceStore.instance().put("auth_token_fallback", if (signedIn) "token-1" else "")
        return GlobalContext.get().get()
    }

    private fun seed(name: String, kcal: Int, time: String) = StandIn.seed(name, kcal, time)

    private fun idleUntil(done: () -> Boolean) = StandIn.idleUntil(done)

    private fun day(offset: Long) = LocalDate.parse(monday).plusDays(offset).toString()

    @Test
    fun signedInUserSeesThisWeeksRecordsAndKcalTotals() {
        seed("rice", 300, "${day(0)} 08:00:00")
        seed("soup", 200, "${day(0)} 12:00:00")
        seed("fish", 450, "${day(2)} 19:00:00")
        val vm = viewModel(signedIn = true)
        idleUntil { vm.uiState.value.weekData.any { it.records.isNotEmpty() } && !vm.uiState.value.isLoading }

        val state = vm.uiState.value
        assertTrue(state.isLoggedIn)
        assertEquals(monday, state.weekStartDate)
        assertEquals((0L..6L).map { day(it) }, state.weekData.map { it.date })
        assertEquals(500, state.weekData[0].totalKcal)
        assertEquals(450, state.weekData[2].totalKcal)
        // Newest first within a day.
        assertEquals(listOf("soup", "rice"), state.weekData[0].records.map { it.foodName })
        assertEquals(DateUtils.dayIndexInWeek(monday), state.currentDayIndex)
    }

    @Test
    fun signedOutUserGetsNoWeek() {
        seed("rice", 300, "${day(0)} 08:00:00")
        val vm = viewModel(signedIn = false)
        idleUntil { false }
        assertFalse(vm.uiState.value.isLoggedIn)
        assertTrue(vm.uiState.value.weekData.isEmpty())
    }

    @Test
    fun navigationMovesBetweenWeeksButNotPastThisWeek() {
        seed("cake", 380, "${LocalDate.parse(monday).minusDays(6)} 15:00:00")
        val vm = viewModel(signedIn = true)
        idleUntil { !vm.uiState.value.isLoading && vm.uiState.value.weekData.isNotEmpty() }

        vm.switchToNextWeek()
        assertEquals(monday, vm.uiState.value.weekStartDate)

        vm.switchToPreviousWeek()
        val previous = LocalDate.parse(monday).minusDays(7).toString()
        idleUntil { vm.uiState.value.weekData.any { it.records.isNotEmpty() } }
        assertEquals(previous, vm.uiState.value.weekStartDate)
        assertEquals(380, vm.uiState.value.weekData[1].totalKcal)
        assertTrue(vm.uiState.value.isWeekStale)

        vm.onPageChanged(4)
        assertEquals(4, vm.uiState.value.currentDayIndex)
        // Swiping past Sunday opens the next week on Monday.
        vm.switchToNextWeekFromEdge()
        assertEquals(monday, vm.uiState.value.weekStartDate)
        assertEquals(0, vm.uiState.value.currentDayIndex)
        // Swiping back past Monday opens the previous week on Sunday.
        vm.switchToPreviousWeekFromEdge()
        assertEquals(6, vm.uiState.value.currentDayIndex)
        vm.switchToCurrentWeek()
        assertEquals(monday, vm.uiState.value.weekStartDate)
        assertEquals(DateUtils.dayIndexInWeek(monday), vm.uiState.value.currentDayIndex)
    }

    @Test
    fun deleteWithoutServerIdOnlyShowsAToast() {
        val vm = viewModel(signedIn = true)
        idleUntil { !vm.uiState.value.isLoading && vm.uiState.value.weekData.isNotEmpty() }
        vm.onLongPressFood(Food(id = "local-1", foodName = "tea"), false, HomeFoodHandleAnchor(0f, 0f, 1f, 1f))
        vm.confirmDeleteFromHandle()
        assertFalse(vm.uiState.value.handleDeleting)
        assertTrue(!vm.uiState.value.handleToastMessage.isNullOrEmpty())
        vm.dismissHandle()
        assertNull(vm.uiState.value.handlingFood)
    }

    @Test
    fun appWideFoodEventsAreAppliedToTheWeek() {
        val vm = viewModel(signedIn = true)
        idleUntil { !vm.uiState.value.isLoading && vm.uiState.value.weekData.isNotEmpty() }
        val today = LocalDate.now().toString()
        val index = vm.uiState.value.weekData.indexOfFirst { it.date == today }
        val photo = Food(id = "local-7", foodName = "salad", kcal = 150, recordTime = "$today 12:30:00", isRecognizing = true)

        runBlocking { sink.send(InsertLocalFoodWithAnimation(photo, "/tmp/clean.png", null)) }
        idleUntil { vm.uiState.value.weekData[index].records.isNotEmpty() }
        assertEquals(150, vm.uiState.value.weekData[index].totalKcal)
        assertEquals("/tmp/clean.png", vm.uiState.value.weekData[index].records.single().cacheImage)

        runBlocking { sink.send(PendingFoodFailed("local-7", 2, "no network", today)) }
        idleUntil { vm.uiState.value.weekData[index].records.single().saveFailed }
        assertEquals("no network", vm.uiState.value.weekData[index].records.single().lastFailureMessage)

        runBlocking { sink.send(RemoveFoodLocally("local-7")) }
        idleUntil { vm.uiState.value.weekData[index].records.isEmpty() }
        assertEquals(0, vm.uiState.value.weekData[index].totalKcal)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
