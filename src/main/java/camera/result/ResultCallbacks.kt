/*
 * Provides two Throwable handlers, two Koin module builders and a formatter for city items. Each
 * builder registers its repository as a single and its view model as a factory. Each one hands the
 * Koin scope and parameters to the matching factory function.
 */
package camera.result

import logging.LogInstance
import app.di.modules2.bitmapInfoCacheFactory
import app.di.modules2.cityRepositoryFactory
import app.di.modules2.cityViewModelFactory
import app.di.modules2.foodRecordRepositoryFactory
import city.CityRepository as CityService
import app.coroutine.FoodRecordRepository
import app.food.ui.FoodDetailViewModel
import app.camera.food.ImageCaches
import app.camera.food.ErrorState
import com.ixrara.nosh.feature.city.data.CityItem
import cityui.CityViewModel as CityPickerViewModel
import org.koin.core.module.Module

/**
 * Ignores the throwable and publishes an ErrorState to ImageCaches, which StateReducer turns into
 * failed = true while keeping the earlier food.
 */
fun gvaExceptionHandler1(): (Throwable) -> Unit = {
    ImageCaches.publishState(ErrorState("retry failed"))
}

fun gvaExceptionHandler2(): (Throwable) -> Unit = {
    LogInstance.logFirebaseException()
}

fun buildCityPickerContainer(): Module.() -> Unit = {
    single<CityService> {
        cityRepositoryFactory(this, it)
    }
    factory<CityPickerViewModel> {
        cityViewModelFactory(this, it)
    }
}

fun buildFoodDetailContainer(): Module.() -> Unit = {
    single<FoodRecordRepository> {
        foodRecordRepositoryFactory(this, it)
    }
    factory<FoodDetailViewModel> {
        bitmapInfoCacheFactory(this, it)
    }
}

/**
 * Joins the two city names with an underscore, so cityZh A and cityEn B give A_B.
 */
fun gvaCityPickerParamsBuilder(): (CityItem) -> String = { item ->
    "${item.cityZh}_${item.cityEn}"
}
