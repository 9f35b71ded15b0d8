package com.ixrara.nosh.base.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import com.ixrara.nosh.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** nosh.db as the app opens it (Room.databaseBuilder, the hand-written NoshDatabase_Impl and schema v2 delegate). */
@RunWith(RobolectricTestRunner::class)
class NoshDatabaseTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    private fun open() = Room.databaseBuilder(app, NoshDatabase::class.java, "nosh.db").fallbackToDestructiveMigration().build()

    private fun snapshot(uid: String, createdAt: Long) = PendingFoodSnapshot(
        uid, "client-$uid", FetchState.SUCCESS, FetchState.FAILED, 0, 2, "2026-12-01", "/tmp/$uid.jpg", null,
        "{}", "timeout", createdAt, createdAt + 1
    )

    @Test
    fun rowsSurviveReopeningTheFileAndTheSchemaStaysValid() = runBlocking {
        val first = open()
        first.getEntryDao().insertDay(HomeDayEntity("2026-12-01", 420, "[]", 5L))
        first.getMetaDao().insertWeek(CalendarWeekEntity("2026-12-06", "2026-11-30", "[]", "range", 6L))
        first.close()

        // The second open checks the tables on disk against schema v2 (onValidateSchema).
        val second = open()
        assertEquals(HomeDayEntity("2026-12-01", 420, "[]", 5L), second.getEntryDao().findDay("2026-12-01"))
        assertEquals("2026-11-30", second.getMetaDao().findWeek("2026-12-06")!!.startDateKey)
        second.getEntryDao().insertDay(HomeDayEntity("2026-12-01", 500, "[]", 7L))
        assertEquals(500, second.getEntryDao().findDay("2026-12-01")!!.totalKcal)
        second.getMetaDao().clear()
        assertNull(second.getMetaDao().findWeek("2026-12-06"))
        second.close()
    }

    @Test
    fun pendingFoodRowsRoundTripThroughThePendingDao() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).build()
        val pending = Analytics(PendingFoodRepository(db.getSyncDao()))
        pending.insert(snapshot("b", 20L))
        pending.insert(snapshot("a", 10L))
        pending.load()
        // Oldest first, statuses and nullable columns as stored.
        assertEquals(listOf("a", "b"), db.getSyncDao().getAll().map { it.uid })
        assertEquals(snapshot("a", 10L), pending.pendingFoods.value["a"])

        pending.update("a") { it.copy(saveStatus = FetchState.SUCCESS, lastError = null) }
        assertEquals("SUCCESS", db.getSyncDao().findByUid("a")!!.saveStatus)
        assertNull(db.getSyncDao().findByUid("a")!!.lastError)

        pending.delete("b")
        assertNull(db.getSyncDao().findByUid("b"))
        pending.flush()
        assertTrue(db.getSyncDao().getAll().isEmpty())
        db.close()
    }
}
