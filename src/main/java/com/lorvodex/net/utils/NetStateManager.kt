/*
 * Subscribes to network type changes through one of two status APIs and turns them into two
 * callbacks. The API is chosen by GlobalNetStateConfig.useNetStatusV2API at construction. Every
 * change fires onNetChangeListener, and a switch from Wi-Fi to mobile also fires the callback set
 * by setOnChangeToMobileNet. The instance stays registered with a global manager until release()
 * is called, which clears both callbacks and unregisters the observer.
 */
package com.lorvodex.net.utils

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.skynet.utils.GlobalNetStateConfig
import com.lorvodex.skynet.utils.NetStateHolder
import com.lorvodex.xhs.log.XHSLog

class NetStateManager(val tag: String = "DEFAULT") {
    private var onChangeToMobileNet: (() -> Unit)? = null
    var onNetChangeListener: (() -> Unit)? = null

    /**
     * In this legacy observer, old and new may be null, and a null old never counts as Wi-Fi. For
     * example, old TYPE_WIFI to new TYPE_MOBILE fires both callbacks, while old TYPE_MOBILE to new
     * TYPE_WIFI fires only onNetChangeListener.
     */
    private val observer: (NetworkInfo?, NetworkInfo?) -> Unit = { old, new ->
        onNetChangeListener?.invoke()
        if (old?.type == ConnectivityManager.TYPE_WIFI && new?.type == ConnectivityManager.TYPE_MOBILE) {
            onChangeToMobileNet?.invoke()
        }
    }

    private val observerV2 = object : NetworkInfoChangeListener {
        override fun onNetworkInfoChange(
            old: com.lorvodex.net.statusv2.entities.NetworkInfo?,
            new: com.lorvodex.net.statusv2.entities.NetworkInfo,
        ) {
            onNetChangeListener?.invoke()
            // Applies the same rule as observer, comparing netType strings against the NetType
            // aliases. Here new is never null.
            if (old?.netType == NetType.TYPE_WIFI.alias && new.netType == NetType.TYPE_MOBILE.alias) {
                onChangeToMobileNet?.invoke()
            }
        }
    }

    init {
        XHSLog.d("NetStateManager", "$tag init:${GlobalNetStateConfig.useNetStatusV2API}")
        // Only one observer is registered, and release() picks which one to unregister by checking
        // the same flag.
        if (GlobalNetStateConfig.useNetStatusV2API) {
            NetStatusManager.registerListener(observerV2)
        } else {
            NetStateHolder.registerNetTypeChangedObserver(observer)
        }
    }

    fun setOnChangeToMobileNet(onChangeToMobileNet: (() -> Unit)?) {
        this.onChangeToMobileNet = onChangeToMobileNet
    }

    fun isCurrentMobileNet(): Boolean {
        return if (GlobalNetStateConfig.useNetStatusV2API) {
            // isMobile() may return null, which is treated as not mobile.
            NetStatusManager.isMobile() == true
        } else {
            XYNetworkConnManager.networkIsMobile()
        }
    }

    /**
     * Once the callbacks are nulled, any further observer invocation does nothing beyond its null
     * checks.
     */
    fun release() {
        onChangeToMobileNet = null
        onNetChangeListener = null
        if (GlobalNetStateConfig.useNetStatusV2API) {
            NetStatusManager.unRegisterListener(observerV2)
        } else {
            NetStateHolder.unRegisterNetTypeChangedObserver(observer)
        }
    }
}
