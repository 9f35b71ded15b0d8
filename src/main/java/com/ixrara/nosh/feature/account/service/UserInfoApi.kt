/*
 * GET endpoint whose data refreshUserInfo reads for the user's uid.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep
import com.ixrara.nosh.base.network.BaseResponse
import retrofit2.http.GET

@Keep
interface UserInfoApi {
    @GET("/api/userinfo")
    suspend fun userInfo(): BaseResponse<UserInfoData>
}
