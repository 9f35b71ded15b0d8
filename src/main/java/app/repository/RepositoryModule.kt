package app.repository

import app.di.modules.DefinitionFactory
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.ui.AuthSession
import camera.result.buildFoodDetailContainer
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.storage.SecureTokenStore
import org.koin.dsl.module

/** Session storage, the pending-food store, and the food record detail. */
val repositoryModule = module {
    single<SecureTokenStore> { DefinitionFactory(0x9)(this, it) as SecureTokenStore }
    single<AuthSession> { DefinitionFactory(0xa)(this, it) as AuthSession }
    single<PendingFoodRepository> { DefinitionFactory(0xf)(this, it) as PendingFoodRepository }
    // DF17 builds Analytics over the PendingFoodRepository above.
    single<Analytics> { DefinitionFactory(0x11)(this, it) as Analytics }
    single<PendingFoodImageStore> { DefinitionFactory(0x12)(this, it) as PendingFoodImageStore }
    buildFoodDetailContainer()(this)
}
