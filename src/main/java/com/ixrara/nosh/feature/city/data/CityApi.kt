/*
 * Retrofit endpoint that posts a wrapped city query and gets back a paged city list inside
 * BaseResponse.
 */
package com.ixrara.nosh.feature.city.data

import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CityApi {

    @POST("/api/dict/city")
    suspend fun getCityList(
        @Body request: CityRequest
    ): BaseResponse<CityResponse>
}
