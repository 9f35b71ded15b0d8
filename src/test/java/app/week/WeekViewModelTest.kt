package app.week

import app.calendar.CalendarRangeRepository
import app.diet.DateUtils
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.food.action.SyncEvent
import app.pendingfood.Analytics
import app.sse.ErrorResult
import com.ixrara.nosh.base.data.local.CalendarWeekDao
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
import java.time.ZoneId

/** The calendar history on the graph App starts: WeekViewModel over CalendarRangeRepository, calendar_week and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeekViewModelTest {
    private val koin get() = GlobalContext.get()
    private val monday = LocalDate.parse(DateUtils.currentWeekStart())

    private fun seed(name: String, kcal: Int, day: LocalDate) = StandIn.seed(name, kcal, "$day 12:00:00")

    @Test
    fun thisWeeksRecordsLoadFromTheServerThenFromTheCalendarCache() {
        seed("rice", 300, monday)
        seed("fish", 450, monday.plusDays(2))
        val vm = koin.get<WeekViewModel>()
        StandIn.idleUntil { vm.uiState.value.weeks.isNotEmpty() }

        val week = vm.uiState.value.weeks.single()
        assertEquals(monday.toString(), week.weekStart)
        assertEquals(listOf(300, 450), week.days.sortedBy { it.date }.map { it.totalKcal })
        assertEquals(week.weekEnd, vm.uiState.value.visibleWeekEnd)
        assertEquals(CalendarRangeRepository.formatDateRange(week.weekStart, week.weekEnd), vm.uiState.value.visibleRangeText)
        assertFalse(vm.uiState.value.canGoPreviousWeek)

        // Server down: a new calendar shows the week from calendar_week; a week never stored gives the error back.
        StandIn.offline {
            val offline = koin.get<WeekViewModel>()
            StandIn.idleUntil { offline.uiState.value.weeks.isNotEmpty() }
            assertEquals(week.days, offline.uiState.value.weeks.single().days)
            val older = monday.minusDays(7).toString()
            assertTrue(runBlocking { koin.get<CalendarRangeRepository>().fetchWeekRecords(older) } is ErrorResult)
        }
    }

    @Test
    fun anEmptyWeekShowsTheLatestWeekWithRecordsAndOlderDataAllowsGoingBack() {
        seed("soup", 200, monday.minusDays(12))
        seed("tea", 50, monday.minusDays(30))
        val vm = koin.get<WeekViewModel>()
        StandIn.idleUntil { vm.uiState.value.weeks.isNotEmpty() }

        val week = vm.uiState.value.weeks.single()
        assertEquals(monday.minusDays(14).toString(), week.weekStart)
        assertEquals(listOf(200), week.days.map { it.totalKcal })
        // The server names an older week with records, so the calendar may go back from here.
        assertTrue(vm.uiState.value.canGoPreviousWeek)
        assertFalse(vm.uiState.value.canGoNextWeek)
    }

    @Test
    fun appWideFoodEventsReachTheCalendar() {
        seed("rice", 300, monday)
        val vm = koin.get<WeekViewModel>()
        StandIn.idleUntil { vm.uiState.value.weeks.isNotEmpty() }

        // A record saved elsewhere: SyncEvent.Synced reloads this week.
        seed("fish", 450, monday)
        runBlocking { koin.get<AnalyticsSink>().send(SyncEvent.Synced) }
        StandIn.idleUntil { vm.uiState.value.weeks.single().days.single().totalKcal == 750 }
        assertEquals(750, vm.uiState.value.weeks.single().days.single().totalKcal)

        // A photo whose recognition failed for good, taken two weeks ago: its week appears, the
        // failed card counts no kcal.
        val taken = monday.minusDays(13).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            koin.get<Analytics>().insert(
                PendingFoodSnapshot("p-1", "c-1", FetchState.FAILED, FetchState.PENDING, 3, 0, monday.minusDays(13).toString(),
                    "", null, """{"foodName":"cake","kcal":400}""", "no food", taken, taken)
            )
        }
        StandIn.idleUntil { vm.uiState.value.weeks.size == 2 }
        val older = vm.uiState.value.weeks.last()
        assertEquals(monday.minusDays(14).toString(), older.weekStart)
        assertTrue(older.days.single().records.single().recogFailed)
        assertEquals(0, older.days.single().totalKcal)

        // Sign-out (SyncEvent.Cleared) empties the calendar and its cache.
        runBlocking { koin.get<AnalyticsSink>().send(SyncEvent.Cleared) }
        StandIn.idleUntil { vm.uiState.value.weeks.isEmpty() }
        assertTrue(vm.uiState.value.weeks.isEmpty())
        assertNull(runBlocking { koin.get<CalendarWeekDao>().findWeek(DateUtils.weekEnd(monday.toString())) })
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
