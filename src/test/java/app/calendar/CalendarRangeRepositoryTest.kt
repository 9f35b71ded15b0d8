package app.calendar

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sse.ErrorResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.ixrara.nosh.App
import com.ixrara.nosh.base.data.local.NoshDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The calendar history through CalendarRangeRepository: the stand-in's range and the calendar_week cache. */
@RunWith(RobolectricTestRunner::class)
class CalendarRangeRepositoryTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var db: NoshDatabase
    private lateinit var repository: CalendarRangeRepository

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).build()
        repository = CalendarRangeRepository(db.getMetaDao()) { "uid-2" }
    }

    @After
    fun tearDown() {
        db.close()
        server.close()
    }

    private fun seed(name: String, kcal: Int, time: String) {
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"uid":"uid-2","foodName":"$name","kcal":$kcal,"recordTime":"$time"}""".toByteArray()) }
        conn.inputStream.close()
    }

    @Test
    fun weekKeepsOnlyDaysWithRecordsAndServesThemFromTheCacheWhenTheServerIsDown() = runBlocking {
        seed("rice", 300, "2026-11-30 08:00:00")
        seed("fish", 450, "2026-12-02 19:00:00")

        val week = (repository.fetchWeekRecords("2026-11-30") as SuccessResult).data
        assertEquals("2026-12-06", week.weekEnd)
        assertEquals(listOf("2026-11-30", "2026-12-02"), week.days.map { it.date })
        assertEquals(listOf(300, 450), week.days.map { it.totalKcal })

        server.close()
        val cached = (repository.fetchWeekRecords("2026-11-30") as SuccessResult).data
        assertEquals(week.days, cached.days)
        // A week never stored gives the network error back.
        assertTrue(repository.fetchWeekRecords("2026-11-23") is ErrorResult)
    }
}
