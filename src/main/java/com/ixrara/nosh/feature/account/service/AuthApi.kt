/*
 * Retrofit endpoints to request a one-time code by phone and to log in with it, each posting its
 * request object as the body.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep
import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface AuthApi {
    @POST("/tenant/phone_code_send")
    suspend fun sendOtp(@Body body: SendOtpRequest): BaseResponse<Unit>

    @POST("/tenant/login")
    suspend fun login(@Body body: VerifyOtpRequest): BaseResponse<LoginResponse>
}
