/*
 * Holds the device id that local experiment bucketing reads after init.
 */
package com.lorvodex.abtest.localabtest

class Configuration {

    var deviceId: String? = null
}
