/*
 * Declares suspend Retrofit POST calls that fetch diet records for a range and delete one record,
 * each wrapped in BaseResponse.
 */
package com.ixrara.nosh.feature.home.data

import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeApi {
    // 获取饮食记录
    @POST("/api/v1/food/records/range")
    suspend fun fetchDiet(@Body body: DietRangeRequest): BaseResponse<DietRangeResponseDto>

    // 删除饮食记录
    @POST("/api/v1/food/records/delete")
    suspend fun deleteFood(@Body body: HomeIDRequest): BaseResponse<Unit>

}
