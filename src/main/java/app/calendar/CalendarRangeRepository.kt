/*
 * Fetches one week of diet records from the calendar API, maps the response into DailyDiet and
 * Food objects, keeps only days that have records, stores them as one JSON row keyed by the week's
 * end date, and returns them. On an error result it reads back the stored row for the same week
 * end and returns that as a success; the error is passed on only when no row exists.
 * DefaultNetworkState passes straight through. The write and read paths share one Gson instance
 * and listType, so stored JSON reads back as List<DailyDiet>.
 */
package app.calendar

import app.diet.DateUtils
import app.diet2.DailyDiet
import app.diet2.Food
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.ixrara.nosh.base.data.local.CalendarWeekDao
import com.ixrara.nosh.base.data.local.CalendarWeekEntity
import com.ixrara.nosh.feature.calendar.data.CalendarApi
import com.ixrara.nosh.feature.calendar.data.CalendarRangeRequest
import com.ixrara.nosh.feature.calendar.data.CalendarRangeResponseDto
import com.facebook.imagepipeline.nativecode.b_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for fetching calendar week ranges, falling back to locally stored data when the request fails.
 */
class CalendarRangeRepository(
    private val recordCache: CalendarWeekDao,
    private val idProvider: () -> Any,
) : CalendarRepository {

    // The CalendarApi is created on first use.
    private val api = lazy { NetworkClients.create(CalendarApi::class.java) }
    private val gson = Gson()
    /**
     * A TypeToken subclass keeps the element type that a plain class literal would lose to
     * erasure, so Gson can build DailyDiet elements rather than untyped maps.
     */
    private val listType: Type = object : TypeToken<List<DailyDiet>>() {}.type

    override suspend fun fetchWeekRecords(weekStart: String): FetchResult<WeekFetchResult> {
        // weekEnd serves both as a request bound and as the cache key on the success and error
        // paths.
        val weekEnd = DateUtils.weekEnd(weekStart)
        val networkResult = b_2.u("/api/v1/food/records/range") {
            // idProvider must return a String, or the cast throws ClassCastException before any
            // request result exists.
            api.value.fetchRange(CalendarRangeRequest(idProvider() as String, weekStart, weekEnd))
        }

        return when (networkResult) {
            is SuccessResult -> {
                val response: CalendarRangeResponseDto = networkResult.data
                // Days with empty records are dropped before storing and returning, so a response
                // with three days, one of them empty, yields two days.
                val days = response.days.map { dto ->
                    DailyDiet(
                        id = dto.date,
                        date = dto.date,
                        totalKcal = dto.totalKcal,
                        records = dto.records.map { food ->
                            Food(
                                serverId = food.serverId,
                                foodName = food.foodName,
                                imageUrl = food.imageUrl,
                                imageCropUrl = food.imageCropUrl,
                                imageWidth = food.imageWidth,
                                imageHeight = food.imageHeight,
                                imageCropWidth = food.imageCropWidth,
                                imageCropHeight = food.imageCropHeight,
                                kcal = food.kcal,
                                carbsG = food.carbsG,
                                proteinG = food.proteinG,
                                fatG = food.fatG,
                                fiberG = food.fiberG,
                                sugarG = food.sugarG,
                                saltMg = food.saltMg,
                                recordTime = food.recordTime,
                                tips = food.tips,
                                recognized = food.recognized,
                                recognitionType = food.recognitionType,
                                isCropImage = food.isCropImage
                            )
                        }
                    )
                }.filter { it.records.isNotEmpty() }

                // The cache write finishes before the result is built, so an exception from
                // storeDays, such as a date parse failure, propagates instead of returning
                // success.
                withContext(Dispatchers.IO) {
                    storeDays(days, weekEnd, weekStart)
                }

                SuccessResult(
                    WeekFetchResult(
                        weekStart = weekStart,
                        weekEnd = weekEnd,
                        days = days,
                        previousDataWeekRange = response.previousDataWeekRange,
                        hasStoredData = response.hasStoredData
                    )
                )
            }

            is ErrorResult -> {
                // Fall back to the locally stored week when the request fails.
                val localWeekDays = withContext(Dispatchers.IO) {
                    reloadFromCache(weekEnd)
                }
                // A stored row, even one whose JSON fails to parse, turns the error into a
                // success.
                if (localWeekDays != null) {
                    SuccessResult(localWeekDays)
                } else {
                    ErrorResult(networkResult.code, networkResult.message)
                }
            }

            // No cache read happens for this state.
            DefaultNetworkState -> DefaultNetworkState
        }
    }

    /**
     * Unlike the other DAO calls, this one runs on the caller's dispatcher.
     */
    override suspend fun clearCache() = recordCache.clear()

    // One calendar_week row per week, its days as JSON and the display range text.
    private suspend fun storeDays(days: List<DailyDiet>, weekEnd: String, weekStart: String) {
        // weekStart and weekEnd must be ISO yyyy-MM-dd strings, or LocalDate.parse throws here.
        val rangeText = formatDateRange(weekStart, weekEnd)
        // The row also keeps the current epoch milliseconds as the time it was written.
        recordCache.insertWeek(CalendarWeekEntity(weekEnd, weekStart, gson.toJson(days), rangeText, System.currentTimeMillis()))
    }

    // The stored week ending on weekEnd, or null when none is stored.
    private suspend fun reloadFromCache(weekEnd: String): WeekFetchResult? {
        val row = recordCache.findWeek(weekEnd) ?: return null
        // Malformed JSON makes runCatching yield null, which orEmpty turns into an empty list, so
        // a corrupt row becomes a week with no days.
        val days: List<DailyDiet> = runCatching { gson.fromJson<List<DailyDiet>>(row.jsonData, listType) }.getOrNull().orEmpty()
        // hasStoredData is always true here, because a row was found.
        return WeekFetchResult(row.startDateKey, row.endDateKey, days, null, true)
    }

    companion object {
        @JvmField
        val ISO_LOCAL_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        @JvmField
        val DISPLAY_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")

        /** "yyyy.MM.dd - yyyy.MM.dd" for two ISO dates: a week's display range (v.h / formatDateRange). */
        @JvmStatic
        fun formatDateRange(startDate: String, endDate: String): String =
            LocalDate.parse(startDate, ISO_LOCAL_DATE_FORMATTER).format(DISPLAY_DATE_FORMATTER) + " - " +
                LocalDate.parse(endDate, ISO_LOCAL_DATE_FORMATTER).format(DISPLAY_DATE_FORMATTER)
    }
}
