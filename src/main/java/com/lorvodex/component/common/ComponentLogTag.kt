/*
 * Defines the tag strings and levels that ComponentLog uses: ROUTER_TAG sends entries to the
 * proxy, and only WARN and ERROR reach logcat.
 */
package com.lorvodex.component.common

/**
 * Tag for log
 */
object ComponentLogTag {
    enum class KeyReportTag

    const val DEFAULT_TAG: String = "XCOMPONENT"
    const val ROUTER_TAG = "ROUTER"
    const val SPI_TAG = "SPI"


    enum class LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
