package city

import app.sse.NetworkClients
import com.ixrara.nosh.feature.city.data.CityApi

/**
 * Holds the city service. It is built on first use, after App has initialised the network
 * clients.
 */
class CityRepository {
    val cityApi: CityApi by lazy { NetworkClients.createService(CityApi::class.java) }
}
