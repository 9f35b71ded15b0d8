package app.camera

import app.camera.edit.NameEditViewModel
import app.camera.food.FoodRepository
import app.camera.food.PendingFoodImageRepository
import app.camera.food.PendingFoodSync
import app.camera2.CameraViewModel
import app.di.modules2.scrollDividerUpdateFactory
import app.di.modules2.foodClientFactory
import app.di.modules2.foodResultStoreFactory
import app.di.modules2.foodStrokeProcessorFactory
import app.di.modules2.nameEditViewModelFactory
import app.di.modules2.pendingFoodSyncFactory
import app.di.modules2.pendingImageHandlerFactory
import camera.result.FoodResultViewModel
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The photo, recognition, result and name-edit screens and the pending-food upload. */
val cameraModule = module {
    single<FoodRepository>(definition = foodClientFactory)
    single<PendingFoodImageRepository>(definition = pendingImageHandlerFactory)
    single<PendingFoodSync>(definition = pendingFoodSyncFactory)
    single<FoodStrokeProcessorImpl>(definition = foodStrokeProcessorFactory)
    viewModel<CameraViewModel>(definition = scrollDividerUpdateFactory)
    viewModel<FoodResultViewModel>(definition = foodResultStoreFactory)
    viewModel<NameEditViewModel>(definition = nameEditViewModelFactory)
}
