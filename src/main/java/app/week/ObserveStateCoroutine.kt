/*
 * Sends every settings event to the collector's sync branch and never returns.
 */
package app.week

suspend fun WeekViewModel.observeStateCoroutine(): Nothing =
    settings.events.collect(CalendarEventCollector(this, 0))
