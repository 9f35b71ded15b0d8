package app.database

import G0.LocalDaoSet
import app.di.modules.DefinitionFactory
import app.support.PendingDao
import com.ixrara.nosh.base.data.local.CalendarWeekDao
import com.ixrara.nosh.base.data.local.HomeDayDao
import com.ixrara.nosh.base.data.local.NoshDatabase
import org.koin.dsl.bind
import org.koin.dsl.module

/** The Room database nosh.db and its DAOs, each under the type it returns. */
val databaseModule = module {
    single<NoshDatabase> { DefinitionFactory(0xb)(this, it) as NoshDatabase }
    single<LocalDaoSet> { DefinitionFactory(0xc)(this, it) as LocalDaoSet } bind PendingDao::class
    single<HomeDayDao> { DefinitionFactory(0xd)(this, it) as HomeDayDao }
    single<CalendarWeekDao> { DefinitionFactory(0xe)(this, it) as CalendarWeekDao }
}
