package app.diet

import app.diet2.DailyDiet
import com.ixrara.nosh.feature.home.data.DietRangeRequest

/**
 * Both dates go to the API exactly as given, unparsed.
 */
suspend fun DietRepository.fetchDietRange(startDate: String, endDate: String): BaseResponse<List<DailyDiet>> =
    dietApiLazy.value.fetchDiet(DietRangeRequest(idProvider(), startDate, endDate))
