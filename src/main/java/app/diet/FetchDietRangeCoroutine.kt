/*
 * Requests diet data between two date strings from the diet API; the cast throws if idProvider
 * does not return a String.
 */
package app.diet

import com.ixrara.nosh.base.network.BaseResponse
import com.ixrara.nosh.feature.home.data.DietRangeRequest
import com.ixrara.nosh.feature.home.data.DietRangeResponseDto

suspend fun DietRepository.fetchDietRange(startDate: String, endDate: String): BaseResponse<DietRangeResponseDto> =
    dietApiLazy.value.fetchDiet(DietRangeRequest(idProvider() as String, startDate, endDate))
