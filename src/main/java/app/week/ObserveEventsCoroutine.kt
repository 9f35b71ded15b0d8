package app.week

/**
 * Each snapshot map is handled as kind 1 and replaces the entries.
 */
suspend fun WeekViewModel.observeEventsCoroutine() =
    timeSource.pendingSnapshots.collect(CalendarEventCollector(this, 1))
