package app.di

import androidx.test.core.app.ApplicationProvider
import app.sse.NetworkClients
import com.ixrara.nosh.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer

/** App.onCreate starts Koin with the eight modules, and every definition in them builds. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    // The calendar's view model loads this week when built: it asks the stand-in, not the address the code names.
    private val server = StandInServer()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheStartedGraphResolves() {
        val app = ApplicationProvider.getApplicationContext<App>()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        val koin = GlobalContext.get()
        val types = koin.instanceRegistry.instances.values.map { it.beanDefinition.primaryType }.distinct()
        for (type in types) {
            assertNotNull(type.simpleName, koin.get<Any>(type))
        }
        // Singles stay single, and the network clients post their expiry on the app's bus.
        assertSame(koin.get<app.food.action.AnalyticsSink>(), NetworkClients.eventSink)
        assertEquals(koin.get<app.food.action.AnalyticsSink>(), koin.get<app.food.action.AnalyticsSink>())
    }
}
