package app.network

import app.di.modules.DefinitionFactory
import app.sse.ConnectivityNotifier
import app.sse.NetworkMonitor
import app.sse.TypedAdapter
import org.koin.dsl.module

/** The SSE client's Gson holder and the connectivity monitor. */
val networkModule = module {
    single<TypedAdapter> { DefinitionFactory(0x4)(this, it) as TypedAdapter }
    single<ConnectivityNotifier> { DefinitionFactory(0x5)(this, it) as ConnectivityNotifier }
    single<NetworkMonitor> { DefinitionFactory(0x6)(this, it) as NetworkMonitor }
}
