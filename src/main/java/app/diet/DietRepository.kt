/*
 * Loads one week of diet records from the server and returns them as DailyDiet days, with every
 * Food passed through normalizeRecord so its text fields are non-null and its id is not blank.
 * Each date that DateUtils.weekDates gives for the target gets a day, and dates with no server
 * data get an empty one. The finished list is written with saveDays before it is returned. If the
 * request fails, days are read back with loadDays, and they are returned only if some day holds
 * records. Records are deleted by their server index.
 */
package app.diet

import app.diet2.DailyDiet
import app.diet2.Food
import app.diet2.MultiLanguage
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.facebook.imagepipeline.nativecode.b_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrara.nosh.base.data.local.HomeDayDao
import com.ixrara.nosh.feature.home.data.HomeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

class DietRepository(
    internal val localStore: HomeDayDao,
    internal val idProvider: () -> Any,
) {

    // The HomeApi is created on first use, not when the repository is built.
    internal val dietApiLazy = lazy { NetworkClients.create(HomeApi::class.java) }

    // 为 true 时只读取本地缓存，不请求服务端
    private val offlineCheck: () -> Boolean = { false }
    private val requestGate by lazy { Any() }

    internal val gson = Gson()

    // Gson 反序列化 DailyDiet 列表用的类型
    private val dietListType: Type = object : TypeToken<List<DailyDiet>>() {}.type

    // Gson type of one cached day's records (home_day.jsonData)
    internal val foodListType: Type = FoodItemListTypeToken().type

    companion object {
        /**
         * ISO_LOCAL_DATE handles zero-padded year-month-day text with no time or zone.
         */
        val isoDateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }

    // id 为空白时用日期代替，并逐条规整记录（丢弃 null 记录）
    internal fun normalizeDay(day: DailyDiet): DailyDiet {
        // A null date becomes an empty string, so a day with a null date and a blank id ends up
        // with an id that is also empty.
        val dateText: String = day.date ?: ""
        // Null entries are dropped, so records [a, null, b] become two normalized records.
        val records: List<Food> = day.records.mapNotNull { food -> food?.let { normalizeRecord(it) } }
        val idText: String = day.id ?: ""
        // copy keeps every field that is not named here, such as totalKcal, unchanged.
        return day.copy(
            id = if (idText.isBlank()) dateText else idText,
            date = dateText,
            records = records,
        )
    }

    // 补全缺失的 id，并把为空的字段替换为默认值，其余字段保持不变
    internal fun normalizeRecord(food: Food): Food {
        var idText: String = food.id ?: ""
        // An existing non-blank id is kept as it is, so normalizing a record again does not change
        // its id.
        if (idText.isBlank()) {
            // For example, a blank id with serverId 42 becomes "server-42". A serverId of 0 or
            // less gets a random UUID, which differs on every call unless the result is stored.
            idText = if (food.serverId > 0) "server-${food.serverId}" else UUID.randomUUID().toString()
        }
        val foodNameText: String = food.foodName ?: ""
        val imageUrlText: String = food.imageUrl ?: ""
        val imageCropUrlText: String = food.imageCropUrl ?: ""
        val recordTimeText: String = food.recordTime ?: ""
        val tipsText: String = food.tips ?: ""
        val recognitionTypeText: String = food.recognitionType ?: ""
        val cacheImageText: String = food.cacheImage ?: ""
        val lastFailureText: String = food.lastFailureMessage ?: ""
        // Null mappings are replaced by a freshly constructed MultiLanguage, so callers never see
        // a null mapping.
        val origTips: MultiLanguage = food.tipsMapping ?: MultiLanguage()
        val origNameZh: MultiLanguage = food.foodNameMapping ?: MultiLanguage()
        return food.copy(
            id = idText,
            foodName = foodNameText,
            imageUrl = imageUrlText,
            imageCropUrl = imageCropUrlText,
            recordTime = recordTimeText,
            tips = tipsText,
            tipsMapping = origTips,
            foodNameMapping = origNameZh,
            recognitionType = recognitionTypeText,
            cacheImage = cacheImageText,
            lastFailureMessage = lastFailureText,
        )
    }

    /**
     * 拉取日期范围饮食
     * 返回每天的饮食记录
     */
    suspend fun fetchDietRange(targetDate: String): FetchResult<List<DailyDiet>> {
        // When the check is true, no request is made and only stored days are returned.
        return if (offlineCheck.invoke()) {
            // 仅返回本地缓存
            SuccessResult(withContext(Dispatchers.IO) { loadDays(targetDate) })
        } else {
            // 计算请求范围的结束日期
            val lastDate = DateUtils.weekEnd(targetDate)
            // The response is one of three cases, and each is mapped to the result type of this
            // method.
            when (val result = b_2.u(
                "/api/v1/food/records/range",
                block = { fetchDietRange(targetDate, lastDate) },
            )) {
                is SuccessResult -> {
                    // Each server day takes its date as its id. A missing totalKcal becomes 0, and
                    // a missing isCropImage becomes true, while a missing recognized becomes
                    // false.
                    val cachedDays = result.data.days.orEmpty().map { dayDto ->
                        DailyDiet(
                            id = dayDto.date ?: "",
                            date = dayDto.date ?: "",
                            totalKcal = dayDto.totalKcal ?: 0,
                            records = dayDto.records.orEmpty().map { recordDto ->
                                normalizeRecord(
                                    Food(
                                        // Blank, so normalizeRecord gives the stable "server-<id>".
                                        id = "",
                                        serverId = recordDto.serverId ?: 0L,
                                        foodName = recordDto.foodName ?: "",
                                        imageUrl = recordDto.imageUrl ?: "",
                                        imageCropUrl = recordDto.imageCropUrl ?: "",
                                        imageWidth = recordDto.imageWidth ?: 0,
                                        imageHeight = recordDto.imageHeight ?: 0,
                                        imageCropWidth = recordDto.imageCropWidth ?: 0,
                                        imageCropHeight = recordDto.imageCropHeight ?: 0,
                                        kcal = recordDto.kcal ?: 0,
                                        carbsG = recordDto.carbsG ?: 0.0,
                                        proteinG = recordDto.proteinG ?: 0.0,
                                        fatG = recordDto.fatG ?: 0.0,
                                        fiberG = recordDto.fiberG ?: 0.0,
                                        sugarG = recordDto.sugarG ?: 0.0,
                                        saltMg = recordDto.saltMg ?: 0.0,
                                        recordTime = recordDto.recordTime ?: "",
                                        tips = recordDto.tips ?: "",
                                        recognized = recordDto.recognized ?: false,
                                        recognitionType = recordDto.recognitionType ?: "",
                                        isCropImage = recordDto.isCropImage ?: true,
                                    )
                                )
                            },
                        )
                    }
                    // The records already have non-blank ids, so this pass only fills the day's id
                    // and date.
                    val normalizedDays = cachedDays.map { normalizeDay(it) }
                    // Days with a null or blank date are left out. If two days share a date, toMap
                    // keeps the later one.
                    val recordMap =
                        normalizedDays.mapNotNull { day -> day.date?.takeIf { it.isNotBlank() }?.let { it to day } }.toMap()
                    // The result has exactly one entry for each date in weekDates, in that order,
                    // and server days for any other date are dropped.
                    val displayDays = DateUtils.weekDates(targetDate).map { date ->
                        recordMap[date] ?: DailyDiet(id = date, date = date)
                    }
                    // The filled-in empty days are stored as well, and the write runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) { saveDays(displayDays) }
                    SuccessResult(displayDays)
                }
                is ErrorResult -> {
                    // 网络失败时降级读本地缓存，只要任意一天有 records 就返回 Success；
                    // 全为空则返回原错误
                    val cached = withContext(Dispatchers.IO) { loadDays(targetDate) }
                    // For example, if all seven stored days have empty records, the original error
                    // code and message are returned instead.
                    if (cached.any { it.records.isNotEmpty() }) SuccessResult(cached)
                    else ErrorResult(result.code, result.message)
                }
                // This state is passed through unchanged.
                DefaultNetworkState -> DefaultNetworkState
            }
        }
    }

    /**
     * 删除饮食记录
     */
    suspend fun deleteRecord(index: Long): FetchResult<Unit> {
        // The response body is discarded. Success becomes Unit, an error keeps its code and
        // message, and local storage is not changed here.
        return when (val result = b_2.u(
            "/api/v1/food/records/delete",
            true,
            { deleteFood(index) },
        )) {
            is SuccessResult -> SuccessResult(Unit)
            is ErrorResult -> ErrorResult(result.code, result.message)
            DefaultNetworkState -> DefaultNetworkState
        }
    }

}
