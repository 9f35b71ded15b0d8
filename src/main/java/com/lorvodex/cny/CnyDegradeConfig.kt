package com.lorvodex.cny

/**
 * The holiday traffic-shedding settings: the window (wall-clock millis, both ends inclusive), its live
 * periods, and per host the request paths dropped during live periods or the whole window, for a
 * while after a cold or hot launch.
 */
class CnyDegradeConfig {
    var enable: Boolean = false
    var windowStartTime: Long = Long.MAX_VALUE
    var windowFinishTime: Long = Long.MIN_VALUE
    var cnyNowTimePeriods: List<CnyNowTimePeriod> = emptyList()
    var domains: List<String> = emptyList()
    var blackListNowPeriod: Map<String, List<String>> = emptyMap()
    var blackListAllCnyPeriod: Map<String, List<String>> = emptyMap()
    var hotLaunchTimeForRequestAbandon: Long = 0L
    var coldLaunchTimeForRequestAbandon: Long = 0L
}
