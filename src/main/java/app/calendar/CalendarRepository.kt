package app.calendar

import app.sse.FetchResult

/** The calendar history: weeks that hold records, from the server or the calendar_week cache. */
interface CalendarRepository {
    suspend fun fetchWeekRecords(weekStart: String): FetchResult<WeekFetchResult>

    suspend fun clearCache()
}
