package app.sse

import app.di.PreferenceStore
import app.food.action.AnalyticsSink
import app.food.action.ExpiryEvent
import app.food.action.FoodAction
import com.ixrara.nosh.feature.account.service.UserInfoApi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.StandIn

/** The network clients as App.onCreate joins them, against the stand-in: a refused token posts one expiry on the app's bus. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    @Test
    fun unauthorizedAnswersPostOneExpiryOnTheAppsBus() = runBlocking {
        val seen = mutableListOf<FoodAction>()
        val job = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            GlobalContext.get().get<AnalyticsSink>().events.collect { seen += it }
        }
        // A signed-in token that the server no longer takes.
        PreferenceStore.instance().put("auth_token_fallback", "expired-token")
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
        PreferenceStore.instance().mmkv().removeValueForKey("auth_token_fallback")
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
