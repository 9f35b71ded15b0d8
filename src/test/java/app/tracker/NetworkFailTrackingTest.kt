package app.tracker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.imagepipeline.nativecode.b_2
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.network.BaseResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.app.Activity
import com.lorvodex.android.tracker_core.TrackerAppMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** network_fail reports through TrackerProxy into the maker's tracker stand-in, whose log records each event. */
@RunWith(RobolectricTestRunner::class)
class NetworkFailTrackingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
        TrackerProxy.delegate = NoOpTracker.INSTANCE
    }

    private fun trackerEvents() = ShadowLog.getLogsForTag("TrackerBiz").map { it.msg }.filter { it.startsWith("event ") }

    @Test
    fun aFailedApiCallIsReportedOnceWithTheSession() {
        // App.onCreate set TrackerProxy up with the DI graph's sinks (the maker's tracker, then Umeng).
        assertTrue(TrackerProxy.delegate is MultiSinkTracker)
        ShadowLog.clear()
        // The app's API wrapper reports a failed answer under the call's path.
        runBlocking { b_2.u<Unit>("/api/login") { BaseResponse(false, 500, "", null) } }
        runBlocking { b_2.u("/api/userinfo") { BaseResponse(true, 0, "", "ok") } }
        val events = trackerEvents()
        assertEquals(events.toString(), 1, events.size)
        val event = events[0]
        assertTrue(event, event.startsWith("event network_fail {path=/api/login, code=500, message=Server error}"))
        assertTrue(event, Regex("session=[0-9a-f-]{36} launch=[0-9a-f-]{36} mode=FOREGROUND").containsMatchIn(event))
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

    @Test
    fun eventsAfterTheLastScreenStopsCarryTheBackgroundMode() {
        val tracker = AppTracker(app, DeviceIdProvider(app)) { "" }
        tracker.init()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(TrackerAppMode.FOREGROUND, TrackerConfigImpl(tracker).appMode)
        screen.pause().stop()
        assertEquals(TrackerAppMode.BACKGROUND, TrackerConfigImpl(tracker).appMode)
        screen.start()
        assertEquals(TrackerAppMode.FOREGROUND, TrackerConfigImpl(tracker).appMode)
    }
}
