package app.week

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.calendar.CalendarRangeRepository
import app.diet.DateUtils
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.food.action.SyncEvent
import app.pendingfood.Analytics
import app.sse.NetworkClients
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.data.local.CalendarWeekDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The calendar history as the app's Koin graph builds it: WeekViewModel over CalendarRangeRepository and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeekViewModelTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private val koin get() = GlobalContext.get()
    private val monday = LocalDate.parse(DateUtils.currentWeekStart())

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
    }

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    private fun seed(name: String, kcal: Int, day: LocalDate) {
        val uid = koin.get<DeviceIdProvider>().getDeviceId()
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"uid":"$uid","foodName":"$name","kcal":$kcal,"recordTime":"$day 12:00:00"}""".toByteArray()) }
        conn.inputStream.close()
    }

    /** Runs the main looper (the view model's scope) until [done] or about five seconds have passed. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun thisWeeksRecordsLoadFromTheServerThenFromTheCalendarCache() {
        seed("rice", 300, monday)
        seed("fish", 450, monday.plusDays(2))
        val vm = koin.get<WeekViewModel>()
        idleUntil { vm.uiState.value.weeks.isNotEmpty() }

        val week = vm.uiState.value.weeks.single()
        assertEquals(monday.toString(), week.weekStart)
        assertEquals(listOf(300, 450), week.days.sortedBy { it.date }.map { it.totalKcal })
        assertEquals(week.weekEnd, vm.uiState.value.visibleWeekEnd)
        assertEquals(CalendarRangeRepository.formatDateRange(week.weekStart, week.weekEnd), vm.uiState.value.visibleRangeText)
        assertFalse(vm.uiState.value.canGoPreviousWeek)

        // Server down: a new calendar shows the week from calendar_week.
        server.close()
        val offline = koin.get<WeekViewModel>()
        idleUntil { offline.uiState.value.weeks.isNotEmpty() }
        assertEquals(week.days, offline.uiState.value.weeks.single().days)
    }

    @Test
    fun anEmptyWeekShowsTheLatestWeekWithRecordsAndOlderDataAllowsGoingBack() {
        seed("soup", 200, monday.minusDays(12))
        seed("tea", 50, monday.minusDays(30))
        val vm = koin.get<WeekViewModel>()
        idleUntil { vm.uiState.value.weeks.isNotEmpty() }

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
        idleUntil { vm.uiState.value.weeks.isNotEmpty() }

        // A record saved elsewhere: SyncEvent.Synced reloads this week.
        seed("fish", 450, monday)
        runBlocking { koin.get<AnalyticsSink>().send(SyncEvent.Synced) }
        idleUntil { vm.uiState.value.weeks.single().days.single().totalKcal == 750 }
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
        idleUntil { vm.uiState.value.weeks.size == 2 }
        val older = vm.uiState.value.weeks.last()
        assertEquals(monday.minusDays(14).toString(), older.weekStart)
        assertTrue(older.days.single().records.single().recogFailed)
        assertEquals(0, older.days.single().totalKcal)

        // Sign-out (SyncEvent.Cleared) empties the calendar and its cache.
        runBlocking { koin.get<AnalyticsSink>().send(SyncEvent.Cleared) }
        idleUntil { vm.uiState.value.weeks.isEmpty() }
        assertTrue(vm.uiState.value.weeks.isEmpty())
        assertNull(runBlocking { koin.get<CalendarWeekDao>().findWeek(DateUtils.weekEnd(monday.toString())) })
    }
}
