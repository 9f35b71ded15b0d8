package app.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.dispatch.NavigateEvent
import com.therouter.router.matchRouteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A NavigateEvent opens the activity its route names, with the simple-typed params as extras. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aRouteOpensItsActivityWithOnlySimpleParams() {
        // TheRouter adds the route maps on its own thread.
        repeat(200) { if (matchRouteMap("/common/webView") == null) Thread.sleep(20) }
        val params = mapOf("url" to "https://example.test/", "count" to 3, "ratio" to 0.5f, "list" to listOf(1))
        logAnalyticsEvent(NavigateEvent("/common/webView", params), app)
        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals(matchRouteMap("/common/webView")!!.className, started.component!!.className)
        val extras = started.extras!!
        assertEquals("https://example.test/", extras.getString("url"))
        assertEquals(3, extras.getInt("count"))
        assertEquals(0.5f, extras.getFloat("ratio"), 0f)
        // Other types are dropped.
        assertFalse(extras.containsKey("list"))
    }
}
