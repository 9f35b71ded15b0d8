package app.analytics

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.reyun.solar.engine.infos.DeeplinkInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The attribution tracker's rules, seen in the SolarEngine stand-in's log of what it was given. */
@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<String>()
    private lateinit var tracker: SolarAttributionTracker

    @Before
    fun setUp() {
        tracker = SolarAttributionTracker(app) { url -> opened.add(url) }
        AttributionFacade.delegate = tracker
        AttributionFacade.INSTANCE.init()
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
        AttributionFacade.delegate = NoOpAttributionTracker.INSTANCE
    }

    private fun engineLog() = ShadowLog.getLogsForTag("SolarEngine").map { it.msg }

    @Test
    fun onlyAllowedEventsAndPropertiesAreSent() {
        AttributionFacade.INSTANCE.track(AttributionEvent("first_meal_saved", mapOf("is_success" to true, "uid" to "u1")))
        AttributionFacade.INSTANCE.track(AttributionEvent("photo_taken", mapOf("is_success" to true)))
        val events = engineLog().filter { it.startsWith("event ") }
        assertEquals(listOf("event first_meal_saved {\"is_success\":true}"), events)
    }

    @Test
    fun aTrackerThatIsNotInitializedSendsNothing() {
        val idle = SolarAttributionTracker(app) { opened.add(it) }
        idle.trackLogin("phone_otp")
        idle.track(AttributionEvent("first_meal_saved", emptyMap()))
        assertTrue(engineLog().none { it.startsWith("event ") })
        // A second init of the running tracker does nothing either.
        tracker.init()
        assertTrue(engineLog().none { it.startsWith("initialize") })
    }

    @Test
    fun deepLinksOpenTheFirstLinkGiven() {
        val callbacks = DeeplinkCallbacks(tracker)
        callbacks.onReceived(0, DeeplinkInfo().apply { sedpLink = " nosh://home/main "; baseURL = "nosh://city/main" })
        callbacks.onReceived(1, DeeplinkInfo().apply { url = "nosh://food/detail" })
        callbacks.onReceived(0, DeeplinkInfo())
        assertEquals(listOf("nosh://home/main"), opened)
        // Deferred links come as JSON: the first non-blank key in the listed order wins.
        val json = JSONObject().put("deeplink", " ").put("url", "nosh://camera/main").put("link", "nosh://x")
        assertEquals("nosh://camera/main", SolarAttributionTracker.extractDeeplink(tracker, json))
        assertFalse(opened.contains("nosh://food/detail"))
    }
}
