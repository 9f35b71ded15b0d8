/*
 * Gson model of the login data; loginWithOtp rejects an empty session and treats a null
 * new_register_user as false.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginResponse(
    @SerializedName("session")
    val session: String = "",
    @SerializedName("user_id")
    val user_id: String? = null,
    @SerializedName("new_register_user")
    val new_register_user: Boolean? = null,
)
