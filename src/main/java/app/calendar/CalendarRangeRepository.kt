package app.calendar

import app.di.ServiceProvider
import app.di.modules.DeviceIdLambda
import app.diet2.DailyDiet
import app.diet2.Food
import app.network.FoodApi
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.SuccessResult
import com.ixrara.nosh.feature.calendar.data.CalendarDailyDietDto
import com.ixrara.nosh.feature.calendar.data.CalendarRangeResponseDto
import com.facebook.imagepipeline.nativecode.b
import com.google.common.util.concurrent.v
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for fetching calendar week ranges, falling back to locally stored data when the request fails.
 */
class CalendarRangeRepository(
    private val api: FoodApi,
    private val recordCache: DeviceIdLambda,
) : AppContainer {

    private val rateLimiter = lazy(ServiceProvider(2))
    private val gson = Gson()
    private val listType: Type = object : TypeToken<List<CalendarDailyDietDto>>() {}.type

    override suspend fun fetchWeekRecords(weekStart: String): FetchResult<WeekFetchResult> {
        val weekEnd = v.f(weekStart)
        val networkResult = b.v("/api/v1/food/records/range", {
            api.getCalendarRange(
                startDate = weekStart,
                endDate = weekEnd
            )
        })

        return when (networkResult) {
            is SuccessResult -> {
                val response: CalendarRangeResponseDto = networkResult.data
                // Days with no records are dropped after mapping, so both the stored and the
                // returned days contain only days with at least one record. An empty response
                // gives an empty list.
                val days = response.days.map { dto ->
                    DailyDiet(
                        date = dto.date,
                        getDate = dto.date,
                        totalKcal = dto.totalKcal,
                        records = dto.records.map { food ->
                            Food(
                                serverId = food.serverId,
                                foodName = food.foodName,
                                imageUrl = food.imageUrl,
                                cropImgUrl = food.imageCropUrl,
                                imageWidth = food.imageWidth,
                                imageHeight = food.imageHeight,
                                cropImgWidth = food.imageCropWidth,
                                cropImgHeight = food.imageCropHeight,
                                calories = food.kcal,
                                carbohydrates = food.carbsG,
                                protein = food.proteinG,
                                fat = food.fatG,
                                fiber = food.fiberG,
                                sugar = food.sugarG,
                                sodium = food.saltMg,
                                datetime = food.recordTime,
                                tips = food.tips,
                                recognized = food.recognized,
                                recognitionType = food.recognitionType,
                                isCropImage = food.isCropImage
                            )
                        }
                    )
                }.filter { it.records.isNotEmpty() }

                // The store finishes before the success result is built. If storeDays throws,
                // fetchWeekRecords throws instead of returning SuccessResult.
                withContext(Dispatchers.IO) {
                    // weekEnd is passed before weekStart, so keep this order in line with
                    // storeDays.
                    recordCache.storeDays(days, weekEnd, weekStart)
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
                    // The local lookup is given only weekEnd, not weekStart.
                    recordCache.reloadFromCache(weekEnd)
                }
                if (localWeekDays != null) {
                    // A local hit is returned as SuccessResult, the same type as a network
                    // success, and the network error code and message are dropped.
                    SuccessResult(localWeekDays)
                } else {
                    ErrorResult(networkResult.code, networkResult.message)
                }
            }

            // DefaultNetworkState passes through unchanged, without a cache lookup.
            DefaultNetworkState -> DefaultNetworkState
        }
    }

    companion object {
        @JvmField
        val ISO_LOCAL_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        @JvmField
        val DISPLAY_DATE_FORMATTER: DateTimeFormatter = com.lorvodex.utils.a.C()
    }
}
