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

/** App.onCreate starts Koin with the eight modules, and every definition in them builds. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheStartedGraphResolves() {
        ApplicationProvider.getApplicationContext<App>()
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
