package app.repository

import app.coroutine.FoodRecordRepository
import app.di.modules.DefinitionFactory
import app.di.modules2.bitmapInfoCacheFactory
import app.di.modules2.foodRecordRepositoryFactory
import app.food.ui.FoodDetailViewModel
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.ui.AuthSession
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.storage.SecureTokenStore
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** Session storage, the pending-food store, and the food record detail. */
val repositoryModule = module {
    single<SecureTokenStore> { DefinitionFactory(0x9)(this, it) as SecureTokenStore }
    single<AuthSession> { DefinitionFactory(0xa)(this, it) as AuthSession }
    single<PendingFoodRepository> { DefinitionFactory(0xf)(this, it) as PendingFoodRepository }
    // DF17 builds Analytics over the PendingFoodRepository above.
    single<Analytics> { DefinitionFactory(0x11)(this, it) as Analytics }
    single<PendingFoodImageStore> { DefinitionFactory(0x12)(this, it) as PendingFoodImageStore }
    single<FoodRecordRepository>(definition = foodRecordRepositoryFactory)
    viewModel<FoodDetailViewModel>(definition = bitmapInfoCacheFactory)
}
