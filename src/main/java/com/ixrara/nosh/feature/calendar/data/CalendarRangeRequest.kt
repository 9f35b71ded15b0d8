/*
 * Body for CalendarApi.fetchRange, naming a uid plus start and end dates as plain strings, with no
 * defaults.
 */
package com.ixrara.nosh.feature.calendar.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CalendarRangeRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
)
