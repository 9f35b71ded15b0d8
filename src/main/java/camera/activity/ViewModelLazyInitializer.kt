/*
 * Two zero-argument factories resolve view models, one for the camera and one for the food result.
 * Each combines the activity's view model store, its default creation extras and Koin's root
 * scope. The file-level opt-in is needed because the scope registry is an internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package camera.activity

import app.camera2.CameraViewModel
import camera.result.FoodResultViewModel
import com.ixrara.nosh.feature.camera.CameraActivity
import kotlin.jvm.internal.Lambda
import org.koin.core.context.GlobalContext

// --- ViewModel Factories (using KClass reflection API) ---
class Initializer(
    private val activity: CameraActivity
) : Lambda<CameraViewModel>(0), () -> CameraViewModel
{
    override fun invoke(): CameraViewModel {
        val viewModelStore = activity.viewModelStore
        val creationExtras = activity.defaultViewModelCreationExtras
        // This is looked up on every invoke, so Koin must already be started before either factory
        // is called.
        val scope = GlobalContext.get().scopeRegistry.rootScope
        return u7.a_2.b(CameraViewModel::class, viewModelStore, creationExtras, scope)
    }
}

// --- ViewModel Factories (using KClass reflection API) ---
class FoodResultInitializer(
    private val activity: CameraActivity
) : Lambda<FoodResultViewModel>(0), () -> FoodResultViewModel
{
    override fun invoke(): FoodResultViewModel {
        val viewModelStore = activity.viewModelStore
        val creationExtras = activity.defaultViewModelCreationExtras
        val scope = GlobalContext.get().scopeRegistry.rootScope
        return u7.a_2.b(FoodResultViewModel::class, viewModelStore, creationExtras, scope)
    }
}
