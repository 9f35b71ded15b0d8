/*
 * Classifies Android network types as mobile, Wi-Fi, VPN, 2G, 3G, 4G or 5G. On first access, the
 * object's init block looks up hidden framework methods and class constants by reflection and
 * caches them in its private fields, using null or -1 when a lookup fails. Each classifier prefers
 * the reflected call. When that call is missing or throws, it falls back to matching the
 * uppercased type name against a fixed list. Callers pass both the numeric type and its name so
 * that either path can answer.
 */
package com.lorvodex.net.utils

import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.lorvodex.utils.annotation.TryCatchReviewed
import java.lang.reflect.Method
import java.util.Locale

object XYNetworkTypeUtil {

    private const val TAG = "XYNetworkTypeUtil"

    @TryCatchReviewed
    private fun <T> getOrDefault(default: T? = null, provider: () -> T?): T? {
        return try {
            provider.invoke()
        } catch (e: Exception) {
            XYNTLogger.e(TAG, "getOrDefault() failed, exception:$e")
            null
        }
    }

    // ConnectivityManager.isNetworkTypeMobile(int), looked up by reflection
    private var isNetworkTypeMobileMethod: Method? = null

    // ConnectivityManager.isNetworkTypeWifi(int), looked up by reflection
    private var isNetworkTypeWifiMethod: Method? = null

    // TelephonyManager.getNetworkClass(int), looked up by reflection
    private var getNetworkClassMethod: Method? = null

    /**
     * Network class values read from TelephonyManager; -1 means the field could not be found or
     * read, and it makes the generation checks use names only.
     */
    private var CONST_2G = -1
    private var CONST_3G = -1
    private var CONST_4G = -1

    /**
     * Try to retrieve some information from android API by reflection
     */
    private fun tryGetMethodByReflection() {
        // The parameter type is the primitive int, matching framework signatures that take an int
        // network type.
        isNetworkTypeMobileMethod = getOrDefault(default = null) {
            @TryCatchReviewed
            ConnectivityManager::class.java.getDeclaredMethod(
                "isNetworkTypeMobile",
                *arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Integer::class.java)
            )
        }

        isNetworkTypeWifiMethod = getOrDefault(default = null) {
            @TryCatchReviewed
            ConnectivityManager::class.java.getDeclaredMethod(
                "isNetworkTypeWifi",
                *arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Integer::class.java)
            )
        }

        getNetworkClassMethod = getOrDefault(default = null) {
            @TryCatchReviewed
            TelephonyManager::class.java.getDeclaredMethod(
                "getNetworkClass",
                *arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Integer::class.java)
            )
        }

        val field2G = getOrDefault {
            @TryCatchReviewed
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_2_G")
        }

        val field3G = getOrDefault {
            @TryCatchReviewed
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_3_G")
        }

        val field4G = getOrDefault {
            @TryCatchReviewed
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_4_G")
        }

        // A null field from the lookups above yields null here, which the elvis operator turns
        // into -1.
        CONST_2G = getOrDefault<Int> {
            field2G?.getInt(null)
        } ?: -1
        CONST_3G = getOrDefault<Int> {
            field3G?.getInt(null)
        } ?: -1
        CONST_4G = getOrDefault<Int> {
            field4G?.getInt(null)
        } ?: -1

        // Lists which lookups succeeded and which constants were read, so behaviour on a given
        // device can be checked in the log.
        XYNTLogger.d(TAG, "Found `isNetworkTypeMobile` is ${isNetworkTypeMobileMethod != null}\n" +
                "Found `isNetworkTypeWifi` is ${isNetworkTypeWifiMethod != null}\n" +
                "Found `getNetworkClass` is ${getNetworkClassMethod != null}\n" +
                "Found `NETWORK_CLASS_2_G` is ${field2G != null} \n" +
                "Found `NETWORK_CLASS_3_G` is ${field3G != null} \n" +
                "Found `NETWORK_CLASS_4_G` is ${field4G != null} \n" +
                "Found `CONST_2G is $CONST_2G \n" +
                "Found `CONST_3G is $CONST_3G \n" +
                "Found `CONST_4G is $CONST_4G \n")

    }

    init {
        // Runs once, when the object is first used, so every classifier sees the cached results.
        tryGetMethodByReflection()
    }

    @TryCatchReviewed
    fun networkIs2G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val names = arrayOf("GPRS", "GSM", "EDGE", "CDMA", "1XRTT", "IDEN")

        // The reflected path is taken only when both the method and the 2G constant are known. For
        // example, if NETWORK_CLASS_2_G cannot be read, CONST_2G stays -1 and a name of edge still
        // matches through its uppercase form EDGE.
        return if (getNetworkClassMethod != null && CONST_2G != -1) {
            @TryCatchReviewed
            try {
                // Invoked with a null receiver; the boxed result is compared by value with the
                // constant, and any exception from the call selects the name list instead.
                getNetworkClassMethod?.invoke(null, subNetworkType) == CONST_2G
            } catch (e: Exception) {
                subNetworkTypeName.uppercase(Locale.getDefault()) in names
            }
        } else {
            subNetworkTypeName.uppercase(Locale.getDefault()) in names
        }
    }

    @TryCatchReviewed
    fun networkIs3G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val names = arrayOf("UMTS", "EVDO_0", "EVDO_A", "HSDPA", "HSUPA", "HSPA", "EVDO_B", "EHRPD", "HSPAP", "TD_SCDMA")
        // Same scheme as networkIs2G, keyed on CONST_3G.
        return if (getNetworkClassMethod != null && CONST_3G != -1) {
            @TryCatchReviewed
            try {
                getNetworkClassMethod?.invoke(null, subNetworkType) == CONST_3G
            } catch (e: Exception) {
                subNetworkTypeName.uppercase(Locale.getDefault()) in names
            }
        } else {
            subNetworkTypeName.uppercase(Locale.getDefault()) in names
        }
    }

    @TryCatchReviewed
    fun networkIs4G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val names = arrayOf("LTE", "LTE_CA", "IWLAN")

        // Same scheme as networkIs2G, keyed on CONST_4G.
        return if (getNetworkClassMethod != null && CONST_4G != -1) {
            @TryCatchReviewed
            try {
                getNetworkClassMethod?.invoke(null, subNetworkType) == CONST_4G
            } catch (e: Exception) {
                subNetworkTypeName.uppercase(Locale.getDefault()) in names
            }
        } else {
            subNetworkTypeName.uppercase(Locale.getDefault()) in names
        }
    }

    fun networkIs5G(subNetworkType: Int, subNetworkTypeName: String) :Boolean {
        // From API level Q the numeric type is compared with NETWORK_TYPE_NR; on older levels only
        // the name NR is checked, since that constant exists only from Q on.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val NetworkType_5Gs = arrayOf(TelephonyManager.NETWORK_TYPE_NR)
            subNetworkType in NetworkType_5Gs

        } else {
            subNetworkTypeName.uppercase(Locale.getDefault()) == "NR"
        }

    }

    @TryCatchReviewed
    fun networkIsMobile(networkType: Int, networkTypeName: String): Boolean {

        // Uses the reflected isNetworkTypeMobile when it was found; any result other than true,
        // such as null or false, counts as not mobile.
        return if (isNetworkTypeMobileMethod != null) {
            @TryCatchReviewed
            try {
                isNetworkTypeMobileMethod != null && isNetworkTypeMobileMethod?.invoke(
                    null,
                    networkType
                ) == true
            } catch (e: Exception) {
                // Fallback when the reflected call throws: any of these connectivity type names
                // counts as mobile.
                val mobileNames = arrayOf(
                    "MOBILE",
                    "MOBILE_MMS",
                    "MOBILE_SUPL",
                    "MOBILE_DUN",
                    "MOBILE_HIPRI",
                    "MOBILE_FOTA",
                    "MOBILE_IMS",
                    "MOBILE_CBS",
                    "MOBILE_IA",
                    "MOBILE_EMERGENCY"
                )
                networkTypeName.uppercase(Locale.getDefault()) in mobileNames
            }
        } else {
            // Used when the reflected method was never found; same list as the fallback above.
            val mobileNames = arrayOf(
                "MOBILE",
                "MOBILE_MMS",
                "MOBILE_SUPL",
                "MOBILE_DUN",
                "MOBILE_HIPRI",
                "MOBILE_FOTA",
                "MOBILE_IMS",
                "MOBILE_CBS",
                "MOBILE_IA",
                "MOBILE_EMERGENCY"
            )
            networkTypeName.uppercase(Locale.getDefault()) in mobileNames
        }
    }

    fun networkIsVPN(networkTypeName: String): Boolean {
        // Only the name is used; for example, vpn and VPN both match, and anything else is false.
        return when (networkTypeName.uppercase(Locale.getDefault())) {
            "VPN" -> true

            else -> false
        }
    }

    @TryCatchReviewed
    fun networkIsWifi(networkType: Int, networkTypeName: String): Boolean {

        // Mirrors networkIsMobile: reflected isNetworkTypeWifi first, then the WIFI and WIFI_P2P
        // names.
        return if (isNetworkTypeWifiMethod != null) {
            @TryCatchReviewed
            try {
                isNetworkTypeWifiMethod != null && isNetworkTypeWifiMethod?.invoke(
                    null,
                    networkType
                ) == true
            } catch (e: Exception) {
                networkTypeName.uppercase(Locale.getDefault()) in arrayOf("WIFI", "WIFI_P2P")
            }
        } else {
            networkTypeName.uppercase(Locale.getDefault()) in arrayOf("WIFI", "WIFI_P2P")
        }
    }

}
