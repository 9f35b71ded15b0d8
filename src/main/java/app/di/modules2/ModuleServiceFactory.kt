/*
 * Defines Koin factory lambdas, each run with a Scope receiver that resolves dependencies through
 * get() and builds one object; none of them reads its ParametersHolder. Several classes are
 * imported under aliases, so a factory's name follows the alias, not the class. Three factories
 * construct DeviceIdLambda from the current scope plus the number 1, 2 or 3, each using a
 * different number.
 */
package app.di.modules2

import app.calendar.CalendarRangeRepository
import city.CityRepository
import cityui.CityViewModel
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import app.analytics.EventSink as FoodDataSource
import app.camera.edit.NameEditViewModel
import app.camera.food.FoodRepository as FoodClient
import app.camera.food.PendingFoodSync
import app.camera.food.PendingFoodImageRepository as PendingImageHandler
import camera.result.FoodResultViewModel as FoodResultStore
import app.food.action.AnalyticsSink as ImageInfo
import login.AuthService
import app.di.modules.DeviceIdLambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pendingfood.Analytics
import app.coroutine.FoodRecordRepository
import app.camera2.CameraViewModel as ScrollDividerUpdate
import app.week.WeekViewModel
// The food detail view model, which the repository module registers through bitmapInfoCacheFactory.
import app.food.ui.FoodDetailViewModel as BitmapInfoCache
// The profile's session refresher (ProfileActivity refreshes the user info through it on resume),
// which the account module registers through tokenRefresherFactory.
import app.text.ClearTextAction as TokenRefresher

/**
 * ::TokenRefresher refers to the aliased constructor, so the resolved AuthService becomes its
 * single argument.
 */
val tokenRefresherFactory: Scope.(ParametersHolder) -> TokenRefresher = {
        get<AuthService>().let(::TokenRefresher)
    }

/**
 * The bare get() takes its type from the constructor's first parameter; DeviceIdLambda gets this
 * scope and the number 1.
 */
val calendarRangeRepositoryFactory: Scope.(ParametersHolder) -> CalendarRangeRepository = {
        CalendarRangeRepository(get(), DeviceIdLambda(this, 1))
    }

/**
 * All three arguments are inferred from WeekViewModel's parameter types; a type without a Koin
 * definition makes resolution fail when the factory runs.
 */
val weekViewModelFactory: Scope.(ParametersHolder) -> WeekViewModel = {
        WeekViewModel(get(), get(), get())
    }

val foodClientFactory: Scope.(ParametersHolder) -> FoodClient = {
        FoodClient(DeviceIdLambda(this, 2))
    }

val pendingImageHandlerFactory: Scope.(ParametersHolder) -> PendingImageHandler = {
        PendingImageHandler(get<Analytics>(), get<PendingFoodImageStore>())
    }

// Dependencies are resolved in this order before being passed on in constructor order.
val pendingFoodSyncFactory: Scope.(ParametersHolder) -> PendingFoodSync = {
        val analytics = get<Analytics>()
        val store = get<PendingFoodImageStore>()
        val foodClient = get<FoodClient>()
        val imageInfo = get<ImageInfo>()
        val dataSource = get<FoodDataSource>()
        PendingFoodSync(dataSource, analytics, imageInfo, store, foodClient)
    }

/**
 * androidContext() reads the context given at Koin startup and throws if none was set.
 */
val foodStrokeProcessorFactory: Scope.(ParametersHolder) -> FoodStrokeProcessorImpl = {
        FoodStrokeProcessorImpl(androidContext())
    }

/**
 * Only the third argument is typed explicitly, pinning it to FoodStrokeProcessorImpl; the other
 * three are inferred from the constructor.
 */
val scrollDividerUpdateFactory: Scope.(ParametersHolder) -> ScrollDividerUpdate = {
        ScrollDividerUpdate(get(), get(), get<FoodStrokeProcessorImpl>(), get())
    }

// Dependencies are resolved in this order before being passed on in constructor order.
val foodResultStoreFactory: Scope.(ParametersHolder) -> FoodResultStore = {
        val foodClient = get<FoodClient>()
        val imageInfo = get<ImageInfo>()
        val analytics = get<Analytics>()
        val store = get<PendingFoodImageStore>()
        val dataSource = get<FoodDataSource>()
        FoodResultStore(dataSource, analytics, imageInfo, store, foodClient)
    }

val nameEditViewModelFactory: Scope.(ParametersHolder) -> NameEditViewModel = { NameEditViewModel(get()) }

/**
 * No dependencies, so nothing is resolved from the scope.
 */
val cityRepositoryFactory: Scope.(ParametersHolder) -> CityRepository = { CityRepository() }

val cityViewModelFactory: Scope.(ParametersHolder) -> CityViewModel = { CityViewModel(get<CityRepository>()) }

/**
 * Same shape as foodClientFactory, using the number 3.
 */
val foodRecordRepositoryFactory: Scope.(ParametersHolder) -> FoodRecordRepository = {
        FoodRecordRepository(DeviceIdLambda(this, 3))
    }

/**
 * Both arguments are inferred from the constructor's parameter types.
 */
val bitmapInfoCacheFactory: Scope.(ParametersHolder) -> BitmapInfoCache = {
        BitmapInfoCache(get(), get())
    }
