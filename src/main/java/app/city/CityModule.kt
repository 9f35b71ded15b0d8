package app.city

import city.CityRepository
import cityui.CityViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The city picker's Koin definitions (ModuleServiceFactory's cityRepositoryFactory / cityViewModelFactory). */
val cityModule = module {
    single { CityRepository() }
    viewModel { CityViewModel(get()) }
}
