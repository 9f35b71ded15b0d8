package app.city

import com.ixrara.nosh.feature.city.data.CityReq
import com.ixrara.nosh.feature.city.data.CityRequest

class CityListLoader(private val repository: ActionButtonUpdate, private val cityId: String?) {

    /**
     * cityId may be null and is passed unchanged into CityReq.
     */
    suspend fun loadCities() = repository.cityApi.getCityList(CityRequest(CityReq(cityId)))

}
