package app.tracker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixrara.nosh.base.common.DeviceIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** network_fail reports through TrackerProxy into the maker's tracker stand-in, whose log records each event. */
@RunWith(RobolectricTestRunner::class)
class NetworkFailTrackingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        TrackerProxy.delegate = NoOpTracker.INSTANCE
    }

    private fun trackerEvents() = ShadowLog.getLogsForTag("TrackerBiz").map { it.msg }.filter { it.startsWith("event ") }

    @Test
    fun aFailureIsReportedWithTheSessionAndUser() {
        // The same sinks as the DI definition of TrackerSink: the maker's tracker, then Umeng.
        TrackerProxy.delegate = MultiSinkTracker(listOf(AppTracker(app, DeviceIdProvider(app)) { "u1" }, MultiSinkTracker(app) { "u1" }))
        TrackerProxy.INSTANCE.init()
        ShadowLog.clear()
        TrackerProxy.INSTANCE.log(500, "/api/login", null)
        val events = trackerEvents()
        assertEquals(events.toString(), 1, events.size)
        val event = events[0]
        assertTrue(event, event.startsWith("event network_fail {path=/api/login, code=500, message=}"))
        assertTrue(event, Regex("session=[0-9a-f-]{36} launch=[0-9a-f-]{36} mode=FOREGROUND user=u1").containsMatchIn(event))
    }

    @Test
    fun aSinkThatThrowsDoesNotStopTheOthers() {
        val calls = mutableListOf<String>()
        val failing = object : TrackerSink {
            override fun log(code: Int, path: String?, message: String?) = throw IllegalStateException("down")
            override fun init() = throw IllegalStateException("down")
        }
        val counting = object : TrackerSink {
            override fun log(code: Int, path: String?, message: String?) { calls.add("$code $path") }
            override fun init() { calls.add("init") }
        }
        TrackerProxy.delegate = MultiSinkTracker(listOf(failing, counting))
        TrackerProxy.INSTANCE.init()
        TrackerProxy.INSTANCE.log(-1, "/api/userinfo", "timeout")
        assertEquals(listOf("init", "-1 /api/userinfo"), calls)
    }
}
