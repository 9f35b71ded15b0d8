/*
 * Request body sending phone, zone and code under matching JSON keys; none has a default, so
 * callers must supply all three.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("zone")
    val zone: String,
    @SerializedName("code")
    val code: String
)
