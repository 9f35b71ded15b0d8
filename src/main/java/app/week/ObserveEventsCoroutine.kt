/*
 * Sends every pending-food map to the collector's snapshot branch and never returns.
 */
package app.week

suspend fun WeekViewModel.observeEventsCoroutine(): Nothing =
    timeSource.pendingFoods.collect(CalendarEventCollector(this, 1))
