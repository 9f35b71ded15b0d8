/*
 * Shared sentinel and code values for image metrics: network platform and cancel-source codes,
 * "not available" defaults, HEIF decode labels, IP type labels and network stack names.
 */
package com.lorvodex.xyimage.metrics

object CodeConstants {
    /**
     * Platform codes 1001 and 1002 reuse the same numbers as the cancel codes below, so a value
     * only means something alongside the field that stores it.
     */
    const val NET_PLATFORM_TYPE_NETCACHE = 1002

    const val NET_PLATFORM_TYPE_OKHTTP = 1001

    /**
     * Both "no error" sentinels use 9999 instead of the -1 used by INT_DEFAULT.
     */
    const val NO_NET_ERROR = 9999

    const val NO_HTTP_CODE = 9999

    const val STRING_UNKNOWN = "unknown"

    const val LONG_DEFAULT = -1L

    const val INT_DEFAULT = -1

    const val BOOL_DEFAULT = false

    const val TIME_COST_DEFAULT = -1L

    const val CANCEL_BY_DEFAULT = 1001

    const val CANCEL_BY_PRODUCER = 1002

    const val HEIF_SYSTEM_DECODE = "heif_system_decode"

    const val HEIF_SOFT_DECODE = "heif_soft_decode"

    const val IPV4_FIRST = 2

    const val IPV4_RESUME = 3

    const val IP_TYPE_GLSB = "gslb"

    const val IP_TYPE_BGP = "bgp"

    const val OKHTTP = "OKHTTP"

    const val CRONET = "CRONET"

    const val IP_TYPE_OTHER = "other"
}
