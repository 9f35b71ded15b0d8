package app.flow.sync

import android.os.Looper
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.MergeServerFood
import app.food.action.PendingFoodRetryRequested
import app.pendingfood.Analytics
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn
import java.time.Duration
import java.time.LocalDate
import java.util.Collections

/** The pending-food upload workers that App.onCreate starts (PendingSyncStarter), driven through the app's bus. */
@RunWith(RobolectricTestRunner::class)
class PendingSyncStarterTest {
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun aRetryRequestOnTheBusUploadsThePendingRecord() {
        val koin = GlobalContext.get()
        val analytics = koin.get<Analytics>()
        val bus = koin.get<AnalyticsSink>()
        val seen = Collections.synchronizedList(mutableListOf<FoodAction>())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { bus.events.collect { seen += it } }

        // A photo recognised earlier whose save failed while offline.
        val today = LocalDate.now().toString()
        val image = koin.get<PendingFoodImageStore>().save("p-1", byteArrayOf(1, 2, 3))
        val now = System.currentTimeMillis()
        runBlocking {
            analytics.insert(PendingFoodSnapshot("p-1", "p-1", FetchState.SUCCESS, FetchState.FAILED, 0, 1, today, image, null,
                """{"foodName":"fish","kcal":450}""", "offline", now, now))
            bus.send(PendingFoodRetryRequested("p-1", today))
        }
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (analytics.pendingFoods.value.isEmpty()) break
            Thread.sleep(20)
        }

        // Saved on the server, handed to the week as a server record, and gone from pending_food.
        val merged = seen.filterIsInstance<MergeServerFood>().single()
        assertEquals("p-1", merged.localFoodId)
        assertEquals("fish", merged.serverFood.foodName)
        assertTrue(merged.serverFood.serverId > 0)
        assertTrue(analytics.pendingFoods.value.isEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
