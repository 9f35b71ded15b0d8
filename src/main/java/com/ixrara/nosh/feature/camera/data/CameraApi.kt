/*
 * Retrofit endpoints that post food data and suspend until they return a wrapped FoodResultDto.
 */
package com.ixrara.nosh.feature.camera.data

import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CameraApi {

    /**
     * Sends the cropped image in AnalyzeRequest.
     */
    @POST("/api/v1/food/analyze")
    suspend fun analyze(@Body body: AnalyzeRequest): BaseResponse<FoodResultDto>

    /**
     * Posts FoodSaveParams and returns the same result type as analyze.
     */
    @POST("/api/v1/food/records/confirm")
    suspend fun confirm(@Body body: FoodSaveParams): BaseResponse<FoodResultDto>
}
