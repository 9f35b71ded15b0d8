package app.diet

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.diet2.DailyDiet
import app.diet2.Food
import app.sse.ErrorResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.ixrara.nosh.App
import com.ixrara.nosh.base.data.local.HomeDayEntity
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
import java.time.LocalDate

/** The home week through DietRepository: the stand-in server's range/delete and the home_day cache in nosh.db. */
@RunWith(RobolectricTestRunner::class)
class DietRepositoryTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var db: NoshDatabase
    private lateinit var repository: DietRepository
    private val weekStart = "2026-11-30" // a Monday

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).build()
        repository = DietRepository(db.getEntryDao()) { "uid-1" }
    }

    @After
    fun tearDown() {
        db.close()
        server.close()
    }

    /** Stores one record on the stand-in server for uid-1; returns its server id. */
    private fun seed(name: String, kcal: Int, time: String): Long {
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use {
            it.write("""{"uid":"uid-1","foodName":"$name","kcal":$kcal,"recordTime":"$time"}""".toByteArray())
        }
        val body = conn.inputStream.bufferedReader().readText()
        return Regex("\"id\":(\\d+)").find(body)!!.groupValues[1].toLong()
    }

    @Suppress("UNCHECKED_CAST")
    private fun days(result: Any): List<DailyDiet> = (result as SuccessResult<List<DailyDiet>>).data

    @Test
    fun weekWithRecordsOnTwoDaysIsPaddedToSevenDaysAndCached() = runBlocking {
        seed("rice", 300, "2026-11-30 08:00:00")
        seed("soup", 200, "2026-11-30 12:00:00")
        seed("fish", 450, "2026-12-02 19:00:00")

        val week = days(repository.fetchDietRange(weekStart))

        assertEquals((0..6).map { LocalDate.parse(weekStart).plusDays(it.toLong()).toString() }, week.map { it.date })
        assertEquals(listOf(500, 0, 450, 0, 0, 0, 0), week.map { it.totalKcal })
        assertEquals(listOf("rice", "soup"), week[0].records.map { it.foodName })
        // Server records get a stable id from their server id.
        assertTrue(week[0].records.all { it.id == "server-${it.serverId}" })
        // The padded week went to home_day: the cache gives the same days back.
        assertEquals(week, repository.loadDays(weekStart))
    }

    @Test
    fun emptyWeekGivesSevenEmptyDays() = runBlocking {
        val week = days(repository.fetchDietRange(weekStart))
        assertEquals(7, week.size)
        assertTrue(week.all { it.records.isEmpty() && it.totalKcal == 0 })
    }

    @Test
    fun serverDownFallsBackToTheCacheOnlyWhenItHoldsRecords() = runBlocking {
        server.close()
        // Nothing cached: the network error comes back.
        assertTrue(repository.fetchDietRange(weekStart) is ErrorResult)
        repository.saveDays(listOf(DailyDiet(id = "", date = "2026-12-01", totalKcal = 120, records = listOf(Food(foodName = "tea", kcal = 120)))))
        val week = days(repository.fetchDietRange(weekStart))
        assertEquals(120, week[1].totalKcal)
        assertEquals("tea", week[1].records.single().foodName)
    }

    @Test
    fun deleteRemovesTheRecordFromTheServerWeek() = runBlocking {
        val id = seed("cake", 380, "2026-12-03 15:00:00")
        assertTrue(repository.deleteRecord(id) is SuccessResult)
        assertTrue(days(repository.fetchDietRange(weekStart)).all { it.records.isEmpty() })
        // A record that is gone can't be deleted twice.
        assertTrue(repository.deleteRecord(id) is ErrorResult)
    }

    @Test
    fun cacheRowWithBrokenJsonKeepsItsKcalWithoutRecords() = runBlocking {
        db.getEntryDao().insertDay(HomeDayEntity("2026-11-30", 640, "not json", 1L))
        val day = repository.loadDays(weekStart)[0]
        assertEquals(640, day.totalKcal)
        assertTrue(day.records.isEmpty())
    }
}
