package app.diet

import app.calendar.CalendarRangeRepository
import app.calendar.CalendarRepository
import app.di.modules.DefinitionFactory
import app.di.modules2.calendarRangeRepositoryFactory
import app.di.modules2.weekViewModelFactory
import app.home.HomeViewModel
import app.week.WeekViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/** The week and its days: caches, the diet repository, the home view model and the calendar range. */
val dietModule = module {
    single<KeyedCache> { DefinitionFactory(0x0)(this, it) as KeyedCache }
    single<TimedCacheHolder> { DefinitionFactory(0x1)(this, it) as TimedCacheHolder }
    single<DietRepository> { DefinitionFactory(0x2)(this, it) as DietRepository }
    viewModel<HomeViewModel> { DefinitionFactory(0x3)(this, it) as HomeViewModel }
    single<CalendarRangeRepository>(definition = calendarRangeRepositoryFactory) bind CalendarRepository::class
    viewModel<WeekViewModel>(definition = weekViewModelFactory)
}
