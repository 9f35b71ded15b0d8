package com.lorvodex.net.measurement

/** The measured quality of one IP address of a host: handshake time and how often it failed. */
class IpQuality {
    var ip: String = ""
    /** Handshake time in milliseconds. */
    var cost: Long = 0L
    var exceptionCount: Int = 0
}
