package com.ixrara.nosh

import android.app.Application
import app.device.DeviceInfoProvider
import app.sse.NetworkClients
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter

/** The Application that the manifest names: what its callers expect of it at start. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The app-context holder ("AppStrings") that string lookups outside a Context read.
        com.facebook.imageutils.c_2.b = applicationContext
        // The key-value store that the preferences (PreferenceStore) open.
        MMKV.initialize(this)
        // The maker libraries' application holder and debug flag.
        com.lorvodex.utils.XYUtilsCenter.init(this)
        // Fresco on its Java path: its native libraries can't load everywhere.
        com.facebook.imagepipeline.nativecode.c_2.q(this)
        // The network clients; the gid is the device id that initialize makes sure exists.
        NetworkClients.initialize(this, DeviceInfoProvider {
            getSharedPreferences("app_device", MODE_PRIVATE).getString("device_id", null)
        })
        // The router: its init adds the route maps (a.TheRouterServiceProvideInjecter).
        TheRouter.init(this)
    }

    companion object {
        @JvmField
        val stability: Int = 0
    }
}
