/*
 * Holds the user object Gson reads from the "user" JSON key.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoData(
    @SerializedName("user")
    val user: UserDto = UserDto()
)
