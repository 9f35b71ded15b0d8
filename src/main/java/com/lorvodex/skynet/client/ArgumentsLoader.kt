/*
 * Supplies the common API request parameters as a map from parameter key to a supplier function,
 * so each value is produced when the consumer invokes it rather than when the map is built.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.args.ApiCommonParametersProvider
import okhttp3.Request

class ArgumentsLoader :
        ApiCommonParametersProvider {
    private val PLATFORM = "platform"
    private val DEVICE_ID = "deviceId"
    private val DEVICE_FINGERPRINT = "device_fingerprint"
    private val DEVICE_FINGERPRINT1 = "device_fingerprint1"
    private val VERSION_NAME = "versionName"
    private val CHANNEL = "channel"
    private val SID = "sid"
    private val LANG = "lang"
    private val T = "t"
    private val FID = "fid"
    private val UIS = "uis"
    private val IDENTIFY_FLAG = "identifier_flag"
    /**
     * Supplier properties go into the map as whatever function they hold when getParameterTable
     * runs; reassigning one affects later tables, not one already returned. The default yields an
     * empty string.
     */
    var sessionIdProvider: () -> String = fun (): String {
        return ""
    }
    var timestampProvider: () -> String = fun (): String {
        return ""
    }
    var deviceFingerPrint: () -> String = fun (): String {
        return ""
    }
    var deviceFingerPrint1: () -> String = fun (): String {
        return ""
    }


    /**
     * The request argument is not read, so every request gets the same keys, and a fresh map is
     * built on each call.
     */
    override fun getParameterTable(request: Request): HashMap<String, () -> String> {
        val queryMap = hashMapOf<String, () -> String>(
            PLATFORM to fun(): String { return platform },
            VERSION_NAME to fun(): String { return versionName },
            CHANNEL to fun(): String { return channel },
            LANG to fun(): String { return languageCode },
            DEVICE_ID to fun(): String { return deviceId },
            FID to fun(): String { return fid },
            SID to sessionIdProvider,
            DEVICE_FINGERPRINT to deviceFingerPrint,
            DEVICE_FINGERPRINT1 to deviceFingerPrint1,
            T to timestampProvider,
            UIS to skinModel,
            IDENTIFY_FLAG to identifierFlag
        )

        return queryMap
    }

    var platform: String = "android"
    var versionName: String = "versionName"
    var channel: String = ""
    var languageCode: String = ""
    var deviceId: String = ""
    var fid: String = ""
    /**
     * Unlike the string settings, these two are supplier slots placed directly in the table.
     */
    var skinModel: () -> String = fun(): String { return "light" }

    var identifierFlag: () -> String = fun(): String { return "0" }


}
