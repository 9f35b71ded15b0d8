/*
 * Code-request body; AuthServiceImpl puts the country code in zone.
 */
package com.ixrara.nosh.feature.account.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("zone")
    val zone: String,
)
