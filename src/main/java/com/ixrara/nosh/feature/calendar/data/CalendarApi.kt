/*
 * Retrofit interface whose suspend call posts a CalendarRangeRequest and returns the range data
 * inside BaseResponse.
 */
package com.ixrara.nosh.feature.calendar.data

import com.ixrara.nosh.base.network.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface CalendarApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path on the
     * base URL is dropped.
     */
    @POST("/api/v1/food/records/range")
    suspend fun fetchRange(@Body body: CalendarRangeRequest): BaseResponse<CalendarRangeResponseDto>
}
