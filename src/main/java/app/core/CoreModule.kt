package app.core

import app.analytics.AttributionTracker
import app.analytics.EventSink
import app.di.modules.DefinitionFactory
import app.food.action.AnalyticsSink
import app.locale.LanguageManager
import app.overlay.OverlayStateHolder
import app.tracker.TrackerSink
import app.ui.SessionHolder
import com.ixrara.nosh.base.common.DeviceIdProvider
import org.koin.dsl.module

/** App-wide singles: the event bus, overlay and session state, device id, language, trackers. */
val coreModule = module {
    single<AnalyticsSink> { DefinitionFactory(0x10)(this, it) as AnalyticsSink }
    single<OverlayStateHolder> { DefinitionFactory(0x7)(this, it) as OverlayStateHolder }
    // DF8 builds the dialog state (SessionHolder is DraftStateHolder) that DialogHost injects.
    single<SessionHolder> { DefinitionFactory(0x8)(this, it) as SessionHolder }
    single<DeviceIdProvider> { DefinitionFactory(0x13)(this, it) as DeviceIdProvider }
    single<LanguageManager> { DefinitionFactory(0x14)(this, it) as LanguageManager }
    single<TrackerSink> { DefinitionFactory(0x15)(this, it) as TrackerSink }
    single<AttributionTracker> { DefinitionFactory(0x16)(this, it) as AttributionTracker }
    single<EventSink> { DefinitionFactory(0x17)(this, it) as EventSink }
}
