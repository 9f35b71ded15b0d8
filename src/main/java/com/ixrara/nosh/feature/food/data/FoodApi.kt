package com.ixrara.nosh.feature.food.data

import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 食物记录相关接口。
 */
interface FoodApi {

    /** 获取食物记录详情 */
    @POST("/api/v1/food/records/detail")
    suspend fun fetchDetail(@Body body: IDRequest): BaseResponse<FoodDetailDto>

    /** 删除食物记录 */
    @POST("/api/v1/food/records/delete")
    suspend fun deleteFood(@Body body: IDRequest): BaseResponse<Unit>
}
