package app.sse

import androidx.test.core.app.ApplicationProvider
import app.coroutine.FoodRecordRepository
import app.food.action.AnalyticsSink
import app.food.action.ExpiryEvent
import app.food.action.FoodAction
import com.google.gson.Gson
import com.ixrara.nosh.App
import com.ixrara.nosh.R
import com.ixrara.nosh.feature.account.service.UserInfoApi
import com.ixrara.nosh.feature.camera.data.CameraApi
import com.ixrara.nosh.feature.camera.data.EditAnalyzeRequest
import com.ixrara.nosh.feature.camera.data.FoodSaveParams
import com.ixrara.nosh.feature.home.data.DietRangeRequest
import com.ixrara.nosh.feature.home.data.HomeApi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.StandInServer

/** The app's network layer, pointed at the stand-in server, completes the calls the app makes. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.tokenSupplier = null
        NetworkClients.initialize(ApplicationProvider.getApplicationContext<App>()) { "gid-1" }
    }

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun savedRecordIsInItsWeekInDetailAndGoneAfterDelete() = runBlocking {
        val saved = NetworkClients.createService(CameraApi::class.java).confirm(
            FoodSaveParams(uid = "dev-1", foodName = "Rice", kcal = 230, carbsG = 50.0, proteinG = 4.0, fatG = 0.5,
                fiberG = 0.6, sugarG = 0.1, saltMg = 2.0, tips = "", imageBase64 = "", imageCropBase64 = "",
                recordTime = "2026-12-15 12:30:00"),
        )
        assertTrue(saved.success)
        val id = saved.data!!.serverId

        val week = NetworkClients.create(HomeApi::class.java)
            .fetchDiet(DietRangeRequest(uid = "dev-1", startDate = "2026-12-14", endDate = "2026-12-20")).data!!
        assertEquals(7, week.days!!.size)
        val day = week.days!!.single { it.date == "2026-12-15" }
        assertEquals(230, day.totalKcal)
        assertEquals(listOf("Rice"), day.records!!.map { it.foodName })
        // Another device's week stays empty.
        val other = NetworkClients.create(HomeApi::class.java)
            .fetchDiet(DietRangeRequest(uid = "dev-2", startDate = "2026-12-14", endDate = "2026-12-20")).data!!
        assertEquals(0, other.totalKcal)

        // The food detail screen's repository, with the device id as uid.
        val records = FoodRecordRepository { "dev-1" }
        val detail = records.fetchDetail(id)
        assertEquals("Rice", ((detail as SuccessResult).data).foodName)
        assertEquals(SuccessResult(Unit), records.deleteRecord(id))
        val gone = records.fetchDetail(id) as ErrorResult
        assertEquals(404, gone.code)
        assertEquals("record not found", gone.message)
    }

    @Test
    fun droppedConnectionBecomesTheNetworkError() = runBlocking {
        server.close()
        val result = FoodRecordRepository { "dev-1" }.fetchDetail(1L) as ErrorResult
        assertEquals(-1, result.code)
        assertEquals(ApplicationProvider.getApplicationContext<App>().getString(R.string.network_error), result.message)
    }

    @Test
    fun recognitionStreamParsesIntoTheEditedFood() = runBlocking {
        val parser = StreamChunkParser(Gson())
        TypedAdapter().postStream(
            "/http/api/v1/food/analyze/edit/stream",
            EditAnalyzeRequest(uid = "dev-1", cropImageBase64 = "aGk=", editedFoodName = "Noodles"),
        ).collect { parser.parseChunk(it) }
        assertEquals("Noodles", parser.mergedData.get("foodName").asString)
        assertTrue(parser.mergedData.get("kcal").asInt > 0)
        // The start event's message is not merged.
        assertFalse(parser.mergedData.has("message"))
    }

    @Test
    fun unauthorizedAnswerPostsOneExpiryAndSendsTheToken() = runBlocking {
        val sink = AnalyticsSink()
        val seen = mutableListOf<FoodAction>()
        val job = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { sink.events.collect { seen += it } }
        NetworkClients.eventSink = sink
        NetworkClients.tokenSupplier = app.flow.sync.TokenSupplier { "expired-token" }
        TokenExpiry.resetting.set(false)
        val api = NetworkClients.create(UserInfoApi::class.java)
        repeat(2) {
            val e = runCatching { api.userInfo() }.exceptionOrNull()
            assertEquals(401, (e as HttpException).code())
        }
        // Two 401s in a row post the expiry once; the reset thread lets the next one through later.
        assertEquals(listOf<FoodAction>(ExpiryEvent), seen)
        assertTrue(TokenExpiry.resetting.get())
        job.cancel()
        TokenExpiry.resetting.set(false)
        NetworkClients.eventSink = null
    }
}
