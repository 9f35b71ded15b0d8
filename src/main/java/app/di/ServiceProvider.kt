package app.di

import app.sse.NetworkClients
import app.ui.AuthSession
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.calendar.data.CalendarApi
import com.ixrara.nosh.feature.camera.data.CameraApi
import com.ixrara.nosh.feature.food.data.FoodApi
import com.therouter.TheRouter
import java.time.LocalDate
import java.util.UUID

/**
 * Each call returns one value chosen by providerId; ids above 10 fall to the else branch.
 */
class ServiceProvider(
    private val providerId: Int,
) : () -> Any? {
    // The owner argument is not used
    constructor(owner: Any?, providerId: Int) : this(providerId)

    /**
     * Evaluated fresh on every call and never cached, so ids 4 to 7 give a new value each time.
     */
    override fun invoke(): Any? =
        when (providerId) {
            // Nothing asks for ids 0 (a media picker client) and 1 (a profile dependency); they fall to
            // the else branch.
            2 -> NetworkClients.createService(CalendarApi::class.java)
            3 -> NetworkClients.createService(CameraApi::class.java)
            4 -> UUID.randomUUID().toString()
            5 -> LocalDate.now()
            6 -> System.currentTimeMillis()
            7 -> System.currentTimeMillis()
            8 -> {
                // Touch the class so its static initializer runs
                TheRouter.parserList
                TheRouter.build("/food/edit").navigation()
                // Id 8 runs only for its side effect and always yields Unit.
                Unit
            }

            9 -> NetworkClients.createService(FoodApi::class.java)
            10 -> {
                // Touch the class so its static initializer runs
                App.stability
                // Id 10 turns an empty uid into null; the else branch returns it unchanged.
                AuthSession.currentAuthUid().takeIf { it.isNotEmpty() }
            }

            else -> {
                // Touch the class so its static initializer runs
                App.stability
                AuthSession.currentAuthUid()
            }
        }
}
