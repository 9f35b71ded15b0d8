package com.ixrara.nosh

import android.app.Application
import app.analytics.AttributionFacade
import app.analytics.AttributionTracker
import app.device.DeviceInfoProvider
import app.sse.NetworkClients
import app.tracker.TrackerProxy
import app.tracker.TrackerSink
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
        // The X-Auth-Token of every request: the signed-in session's token (secure store, then its MMKV fallback).
        NetworkClients.tokenSupplier = app.flow.sync.TokenSupplier {
            org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<login.AuthService>()?.currentToken()
        }
        // The router: its init adds the route maps (a.TheRouterServiceProvideInjecter).
        TheRouter.init(this)
        // Attribution (SolarEngine) and network-failure tracking (the maker's tracker + Umeng), as the Koin graph
        // builds them; this must stay below startKoin.
        org.koin.core.context.GlobalContext.getOrNull()?.let { koin ->
            AttributionFacade.delegate = koin.get<AttributionTracker>().also { it.init() }
            TrackerProxy.delegate = koin.get<TrackerSink>()
            TrackerProxy.INSTANCE.init()
        }
    }

    companion object {
        @JvmField
        val stability: Int = 0
    }
}
