/*
 * Matches the shape of a Koin definition function: each instance holds a flag, and invoke builds
 * the object that flag selects. It pulls every dependency out of the same scope by class and casts
 * it. The 29 numbered cases and the else branch build objects ranging from KeyedCache and the Room
 * NoshDatabase with its DAOs to HomeViewModel, AuthServiceImpl and LoginViewModel. Cases depend on
 * one another only through scope lookups, so a type must be resolvable in the scope before any
 * case that asks for it can succeed.
 */
package app.di.modules

import app.analytics.AttributionTracker
import app.analytics.AttributionTracker2
import app.analytics.EventSink
import app.analytics.SolarAttributionTracker
import app.ui.AuthSession
import app.ui.ServiceProvider
import app.ui.SessionHolder
import app.dispatch.ActionLambda
import app.di.modules2.ClearPendingImagesJob
import login.AuthService
import app.diet.DietRepository
import app.diet.KeyedCache
import app.diet.TimedCacheHolder
import app.home.HomeViewModel
import app.food.action.AnalyticsSink
import app.feature.safe.AccountSafeStore
import app.feature.safe.AccountSafeViewModel
import app.locale.LanguageManager
import app.settings.ui.PhoneViewModel
import app.sse.ConnectivityNotifier
import app.sse.NetworkMonitor
import app.sse.TypedAdapter
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.overlay.OverlayStateHolder
import app.tracker.AppTracker
import app.tracker.MultiSinkTracker
import app.tracker.TrackerSink
import org.koin.core.scope.Scope as DiScope
import org.koin.core.parameter.ParametersHolder as DiParameters
import app.support.NetworkState
import com.ixrara.nosh.base.data.local.HomeDayDao
import app.support.PendingDao
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.storage.SecureTokenStore
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import com.ixrara.nosh.feature.account.service.AuthServiceImpl
import androidx.room.Room
import org.koin.android.ext.koin.androidContext

/**
 * flag is fixed per instance, and invoke constructs a new object on every call, so whether a
 * result is shared depends on how the definition is registered, not on this class.
 */
class DefinitionFactory(val flag : Int) : (DiScope, DiParameters) -> Any {
    override fun invoke(scope : DiScope, params : DiParameters) : Any {
        when (flag) {
            0 -> {
                // Cases 0, 1 and 7 take no dependencies; their types are among those that case 3
                // looks up for HomeViewModel.
                return KeyedCache()
            }
            1 -> {
                return TimedCacheHolder()
            }
            2 -> {
                val isoDateFormatter = DietRepository.isoDateFormatter
                val daoSet = scope.get(
                    null,
                    null,
                    HomeDayDao::class
                ) as HomeDayDao
                // DietRepository gets a DeviceIdLambda rather than an ID: each time it is invoked,
                // it resolves DeviceIdProvider from this scope and reads the ID then, so the
                // provider need not exist when the repository is built.
                val deviceIdLambda = DeviceIdLambda(scope, 0)
                return DietRepository(daoSet, deviceIdLambda)
            }
            3 -> {
                val dateFormatter = HomeViewModel.dateFormatter
                // Any of the seven lookups in this case throws if its type cannot be resolved, so
                // HomeViewModel is built only when all of them are available.
                val networkState = scope.get(
                    null,
                    null,
                    NetworkState::class
                ) as NetworkState
                val dietRepository = scope.get(
                    null,
                    null,
                    DietRepository::class
                ) as DietRepository
                val analyticsSink = scope.get(
                    null,
                    null,
                    AnalyticsSink::class
                ) as AnalyticsSink
                val keyedCache = scope.get(
                    null,
                    null,
                    KeyedCache::class
                ) as KeyedCache
                val timedCacheHolder = scope.get(
                    null,
                    null,
                    TimedCacheHolder::class
                ) as TimedCacheHolder
                val analytics = scope.get(
                    null,
                    null,
                    Analytics::class
                ) as Analytics
                val overlayStateHolder = scope.get(
                    null,
                    null,
                    OverlayStateHolder::class
                ) as OverlayStateHolder
                return HomeViewModel(
                    networkState,
                    dietRepository,
                    analyticsSink,
                    keyedCache,
                    timedCacheHolder,
                    analytics,
                    overlayStateHolder
                )
            }
            4 -> {
                return TypedAdapter()
            }
            5 -> {
                val analyticsSink = scope.get(
                    null,
                    null,
                    AnalyticsSink::class
                ) as AnalyticsSink
                // ConnectivityNotifier needs only AnalyticsSink; case 6 looks it up by class to
                // build NetworkMonitor.
                return ConnectivityNotifier(analyticsSink)
            }
            6 -> {
                // androidContext() throws when Koin was started without an Android context, so
                // every case that calls it needs that setup.
                val context = scope.androidContext()
                val notifier = scope.get(
                    null,
                    null,
                    ConnectivityNotifier::class
                ) as ConnectivityNotifier
                return NetworkMonitor(
                    context,
                    notifier
                )
            }
            7 -> {
                return OverlayStateHolder()
            }
            8 -> {
                return SessionHolder()
            }
            9 -> {
                val context = scope.androidContext()
                // SecureTokenStore gets the Android context directly; case 10 looks it up to build
                // AuthSession.
                return SecureTokenStore(context)
            }
            10 -> {
                val tokenStore = scope.get(
                    null,
                    null,
                    SecureTokenStore::class
                ) as SecureTokenStore
                val analyticsSink = scope.get(
                    null,
                    null,
                    AnalyticsSink::class
                ) as AnalyticsSink
                // AuthSession is looked up by cases 21, 26, 27 and 28, so the token store and
                // AnalyticsSink must resolve before any of those cases can build.
                return AuthSession(
                    tokenStore,
                    analyticsSink
                )
            }
            11 -> {
                // Builds from the application context into a database named "nosh.db".
                // fallbackToDestructiveMigration lets Room drop and recreate the tables when a
                // schema version change has no migration, which discards the stored rows.
                return Room.databaseBuilder<NoshDatabase>(
                    scope.androidContext().getApplicationContext(),
                    NoshDatabase::class.java,
                    "nosh.db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            12 -> {
                // Cases 12 to 14 each ask the scope for NoshDatabase and return one of its DAOs,
                // so every DAO comes from whichever database instance the scope returns.
                return (scope.get(
                    null,
                    null,
                    NoshDatabase::class
                ) as NoshDatabase)
                    .getSyncDao()
            }
            13 -> {
                return (scope.get(
                    null,
                    null,
                    NoshDatabase::class
                ) as NoshDatabase)
                    .getEntryDao()
            }
            14 -> {
                return (scope.get(
                    null,
                    null,
                    NoshDatabase::class
                ) as NoshDatabase)
                    .getMetaDao()
            }
            15 -> {
                val pendingDao = scope.get(
                    null,
                    null,
                    PendingDao::class
                ) as PendingDao
                return PendingFoodRepository(pendingDao)
            }
            16 -> {
                // Takes no dependencies and is looked up by cases 3, 5, 10 and 20.
                return AnalyticsSink()
            }
            17 -> {
                val repository = scope.get(
                    null,
                    null,
                    PendingFoodRepository::class
                ) as PendingFoodRepository
                // This Analytics is the pending-food type built over PendingFoodRepository,
                // separate from AnalyticsSink; case 3 looks it up for HomeViewModel.
                return Analytics(repository)
            }
            18 -> {
                val context = scope.androidContext()
                return PendingFoodImageStore(context)
            }
            19 -> {
                // This provider is what DeviceIdLambda resolves for case 2 each time it is
                // invoked.
                val context = scope.androidContext()
                return DeviceIdProvider(context)
            }
            20 -> {
                val analyticsSink = scope.get(
                    null,
                    null,
                    AnalyticsSink::class
                ) as AnalyticsSink
                return LanguageManager(analyticsSink)
            }
            21 -> {
                val session = scope.get(
                    null,
                    null,
                    AuthSession::class
                ) as AuthSession
                val context = scope.androidContext()
                val deviceIdProvider = scope.get(
                    null,
                    null,
                    DeviceIdProvider::class
                ) as DeviceIdProvider
                // Both ServiceProvider wrappers share the same AuthSession and differ only in
                // their int argument; one feeds AppTracker, and the other feeds an inner
                // MultiSinkTracker.
                val appTrackerProvider = ServiceProvider(session, 8)
                val appTracker = AppTracker(context, deviceIdProvider, appTrackerProvider)
                val secondContext = scope.androidContext()
                val secondProvider = ServiceProvider(session, 9)
                val trackers = listOf<TrackerSink>(
                    appTracker,
                    MultiSinkTracker(
                        secondContext,
                        secondProvider
                    )
                )
                // The returned MultiSinkTracker wraps a two-element list: the AppTracker and the
                // inner MultiSinkTracker, which is built from a context and a provider rather than
                // from a list.
                return MultiSinkTracker(trackers)
            }
            22 -> {
                val set = SolarAttributionTracker.allowedEvents
                val context = scope.androidContext()
                val scopeLambda = ActionLambda(scope, 2)
                return SolarAttributionTracker(context, scopeLambda)
            }
            23 -> {
                val tracker = scope.get(
                    null,
                    null,
                    AttributionTracker::class
                ) as AttributionTracker
                // AttributionTracker2 forwards its events to this AttributionTracker. It takes its
                // preference store from PreferenceStoreHolder rather than from this scope, and it
                // is itself an EventSink.
                return AttributionTracker2(
                    tracker
                )
            }
            24 -> {
                return AccountSafeStore()
            }
            25 -> {
                val authService = scope.get(
                    null,
                    null,
                    AuthService::class
                ) as AuthService
                val languageManager = scope.get(
                    null,
                    null,
                    LanguageManager::class
                ) as LanguageManager
                // versionName can be null; in that case PhoneViewModel receives the fixed "1.1.0"
                // string.
                val s = scope.androidContext().getPackageManager().getPackageInfo(
                    scope.androidContext().getPackageName(),
                    0
                ).versionName ?: "1.1.0"
                return PhoneViewModel(authService, languageManager, s)
            }
            26 -> {
                val authService = scope.get(
                    null,
                    null,
                    AuthService::class
                ) as AuthService
                val accountSafeStore = scope.get(
                    null,
                    null,
                    AccountSafeStore::class
                ) as AccountSafeStore
                scope.get(
                    null,
                    null,
                    AuthSession::class
                ) as AuthSession
                return AccountSafeViewModel(
                    authService,
                    accountSafeStore
                )
            }
            27 -> {
                val session = scope.get(
                    null,
                    null,
                    AuthSession::class
                )
                // The cast comes after the lookup, so a scope result of another type fails here
                // with ClassCastException.
                return NetworkState(session as AuthSession)
            }
            28 -> {
                val context = scope.androidContext()
                val session = scope.get(
                    null,
                    null,
                    AuthSession::class
                ) as AuthSession
                // ClearPendingImagesJob is handed the scope itself rather than a resolved
                // dependency.
                val clearJob = ClearPendingImagesJob(scope)
                val tracker = scope.get(
                    null,
                    null,
                    AttributionTracker::class
                ) as AttributionTracker
                // AuthServiceImpl receives both an AttributionTracker and an EventSink.
                // AttributionTracker2 from case 23 is one EventSink implementation, but which one
                // arrives depends on the scope.
                val eventSink = scope.get(
                    null,
                    null,
                    EventSink::class
                ) as EventSink
                return AuthServiceImpl(
                    context,
                    session,
                    clearJob,
                    tracker,
                    eventSink
                )
            }
            else -> {
                // Every flag not matched above, negatives and values above 28 included, builds a
                // LoginViewModel around AuthService.
                val authService = scope.get(
                    null,
                    null,
                    AuthService::class
                )
                return LoginViewModel(authService as AuthService)
            }
        }
    }
}
