package app.city

import app.di.modules2.cityRepositoryFactory
import app.di.modules2.cityViewModelFactory
import city.CityRepository
import cityui.CityViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The city picker's Koin definitions. */
val cityModule = module {
    single<CityRepository>(definition = cityRepositoryFactory)
    viewModel<CityViewModel>(definition = cityViewModelFactory)
}
