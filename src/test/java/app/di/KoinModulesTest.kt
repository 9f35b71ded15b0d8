package app.di

import app.sse.NetworkClients
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** App.onCreate starts Koin with the eight modules, and every definition in them builds. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheStartedGraphResolves() {
        val koin = GlobalContext.get()
        val types = koin.instanceRegistry.instances.values.map { it.beanDefinition.primaryType }.distinct()
        for (type in types) {
            assertNotNull(type.simpleName, koin.get<Any>(type))
        }
        // Singles stay single, and the network clients post their expiry on the app's bus.
        assertSame(koin.get<app.food.action.AnalyticsSink>(), NetworkClients.eventSink)
        assertEquals(koin.get<app.food.action.AnalyticsSink>(), koin.get<app.food.action.AnalyticsSink>())
    }

    companion object {
        // The calendar's view model loads this week when built: it asks the stand-in, not the address the code names.
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
