package app.analytics

import app.di.PreferenceStoreHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** New-user milestone events that a saved meal sends through AttributionTracker2 to the attribution tracker. */
@RunWith(RobolectricTestRunner::class)
class MilestoneEventsTest {
    private val sent = mutableListOf<String>()
    private val tracker = object : AttributionTracker by NoOpAttributionTracker.INSTANCE {
        override fun track(xhAnalyticsEvent: AttributionEvent) {
            sent.add(xhAnalyticsEvent.name)
        }
    }
    private lateinit var milestones: AttributionTracker2

    @Before
    fun setUp() {
        // The store outlives a test, so the keys these tests write start empty.
        val store = PreferenceStoreHolder.lazyStore.value.mmkv()
        (listOf("new_register_user", "processed_save_ids", "first_meal_reported", "activation_date", "three_meals_reported",
            "next_day_meal_reported") + (1..3).map { "daily_meal_count_2025-03-0$it" })
            .forEach { store.removeValueForKey("attribution_$it") }
        milestones = AttributionTracker2(tracker)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstThirdAndNextDaySavesSendTheirEvents() {
        milestones.flush()
        milestones.sendEvent("s1", "2025-03-01T08:00:00")
        assertEquals(listOf("first_meal_saved"), sent)
        milestones.sendEvent("s2", "2025-03-01T12:30:00")
        milestones.sendEvent("s2", "2025-03-01T12:30:00")
        assertEquals(listOf("first_meal_saved"), sent)
        milestones.sendEvent(" s3 ", "2025-03-01T19:00:00")
        assertEquals(listOf("first_meal_saved", "new_user_day1_three_meals_saved"), sent)
        milestones.sendEvent("s4", "2025-03-02T09:00:00")
        milestones.sendEvent("s5", "2025-03-02T13:00:00")
        assertEquals(listOf("first_meal_saved", "new_user_day1_three_meals_saved", "next_day_meal_saved"), sent)
    }

    @Test
    fun onlyNewUsersCountAndALaterDayIsNotTheNextDay() {
        milestones.sendEvent("s1", "2025-03-01T08:00:00")
        assertEquals(emptyList<String>(), sent)
        milestones.flush()
        milestones.sendEvent("s2", "2025-03-01T08:00:00")
        milestones.sendEvent("s3", "2025-03-03T08:00:00")
        milestones.sendEvent("", "2025-03-03T08:00:00")
        milestones.sendEvent("s4", "2025-03-03T12:00:00")
        milestones.sendEvent("s5", "2025-03-03T19:00:00")
        // One counted save on the first day, three two days later: neither day-one three meals nor next-day.
        assertEquals(listOf("first_meal_saved"), sent)
    }
}
