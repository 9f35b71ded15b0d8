package app.diet

import app.diet2.DailyDiet
import app.diet2.Food
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.ixrara.nosh.base.data.local.HomeDayDao
import com.ixrara.nosh.base.data.local.HomeDayEntity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.StandIn
import java.time.LocalDate

/** The home week through DietRepository, on the graph App starts: the stand-in server's range and the home_day cache in nosh.db. */
@RunWith(RobolectricTestRunner::class)
class DietRepositoryTest {
    private val repository: DietRepository get() = GlobalContext.get().get()
    private val weekStart = "2026-11-30" // a Monday

    private fun seed(name: String, kcal: Int, time: String) = StandIn.seed(name, kcal, time)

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
    fun serverDownFallsBackToTheCacheOnlyWhenItHoldsRecords() = StandIn.offline {
        runBlocking {
            // Nothing cached: the network error comes back.
            assertTrue(repository.fetchDietRange(weekStart) is ErrorResult)
            repository.saveDays(listOf(DailyDiet(id = "", date = "2026-12-01", totalKcal = 120, records = listOf(Food(foodName = "tea", kcal = 120)))))
            val week = days(repository.fetchDietRange(weekStart))
            assertEquals(120, week[1].totalKcal)
            assertEquals("tea", week[1].records.single().foodName)
        }
    }

    @Test
    fun cacheRowWithBrokenJsonKeepsItsKcalWithoutRecords() = runBlocking {
        GlobalContext.get().get<HomeDayDao>().insertDay(HomeDayEntity("2026-11-30", 640, "not json", 1L))
        val day = repository.loadDays(weekStart)[0]
        assertEquals(640, day.totalKcal)
        assertTrue(day.records.isEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
