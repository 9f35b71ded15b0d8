package app.city

import camera.result.buildCityPickerContainer
import org.koin.dsl.module

/** The city picker's Koin definitions. */
val cityModule = module {
    buildCityPickerContainer()(this)
}
