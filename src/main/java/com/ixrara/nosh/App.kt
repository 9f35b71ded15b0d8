package com.ixrara.nosh

import android.app.Application
import app.analytics.AttributionFacade
import app.analytics.AttributionTracker
import app.device.DeviceInfoProvider
import app.dispatch.ActionLambda
import app.flow.sync.PendingSyncStarter
import app.flow.sync.TokenSupplier
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.sse.NetworkClients
import app.sse.NetworkMonitor
import app.tracker.TrackerProxy
import app.tracker.TrackerSink
import com.lorvodex.utils.XYUtilsCenter
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import login.AuthService
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/** The Application that the manifest names: what its callers expect of it at start. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The app-context holder ("AppStrings") that string lookups outside a Context read.
        com.facebook.imageutils.c_2.appContext = applicationContext
        XYUtilsCenter.init(this)
        // The key-value store that the preferences (PreferenceStore) open.
        MMKV.initialize(this)
        // Fresco on its Java path: its native libraries can't load everywhere.
        com.facebook.imagepipeline.nativecode.c_2.initFresco(this)
        // The network clients; the gid is the device id that initialize makes sure exists.
        NetworkClients.initialize(this, DeviceInfoProvider {
            getSharedPreferences("app_device", MODE_PRIVATE).getString("device_id", null)
        })
        // The router: its init adds the route maps (a.TheRouterServiceProvideInjecter).
        TheRouter.init(this)
        // The DI graph: the startKoin body that ActionLambda keeps (its last type).
        startKoin { ActionLambda(this@App, 11).invoke(this) }
        val koin = GlobalContext.get()
        // A 401 posts its expiry on the app's event bus; requests carry the signed-in token.
        NetworkClients.eventSink = koin.get()
        // The token is looked up per request in the graph that is up then (none: no header).
        NetworkClients.tokenSupplier = TokenSupplier { GlobalContext.getOrNull()?.getOrNull<AuthService>()?.currentToken() }
        // The kept language (lang_code) again: the language flow starts at FOLLOW_SYSTEM on each start,
        // and below API 33 the locale set through AppCompat is not kept across starts.
        koin.get<LanguageManager>().let { if (it.language != AppLanguage.FOLLOW_SYSTEM) it.setLanguage(it.language) }
        // Attribution and failure tracking hand on to their SDK-backed delegates.
        val attribution = koin.get<AttributionTracker>()
        AttributionFacade.delegate = attribution
        attribution.init()
        TrackerProxy.delegate = koin.get<TrackerSink>()
        TrackerProxy.INSTANCE.init()
        // The "back online" event that the pending-food upload waits for.
        koin.get<NetworkMonitor>().startMonitoring(CoroutineScope(SupervisorJob() + Dispatchers.Default))
        // The pending-food upload: nothing else starts its workers.
        PendingSyncStarter(koin.get(), koin.get(), koin.get(), koin.get()).start(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    companion object {
        @JvmField
        val stability: Int = 0
    }
}
