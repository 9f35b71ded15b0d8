/*
 * Gson user record with empty-string defaults; providerUserId, createdAt and updatedAt also accept
 * their snake_case keys as alternate names.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDto(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName(value = "providerUserId", alternate = ["provider_user_id"])
    val providerUserId: String = "",
    @SerializedName(value = "createdAt", alternate = ["created_at"])
    val createdAt: String = "",
    @SerializedName(value = "updatedAt", alternate = ["updated_at"])
    val updatedAt: String = "",
)
