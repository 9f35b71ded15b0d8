/*
 * Holds a time period mapped from start_time and finish_time. The defaults put the start after the
 * finish, so a period missing either field never contains any time under atCnyLiveBroadcast's
 * strict bounds.
 */
package com.lorvodex.cny

import com.google.gson.annotations.SerializedName
import com.lorvodex.redjson.annotations.RedJsonType

@RedJsonType
class CnyNowTimePeriod {
        @SerializedName("start_time")
        var startTime: Long = java.lang.Long.MAX_VALUE
        @SerializedName("finish_time")
        var finishTime: Long = java.lang.Long.MIN_VALUE

    override fun toString(): String {
        val string = "CnyNowTimePeriod(startTime=$startTime" +
                ", finishTime=$finishTime" +
                ")"
        return string
    }

}
