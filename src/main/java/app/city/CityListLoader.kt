package app.city

import city.CityRepository
import com.ixrara.nosh.feature.city.data.CityReq
import com.ixrara.nosh.feature.city.data.CityRequest

class CityListLoader(private val repository: CityRepository, private val cityId: String?, private val pageNo: Int = 1) {

    /**
     * cityId is the search text; null or empty asks for every city. pageNo counts from 1.
     */
    suspend fun loadCities() = repository.cityApi.getCityList(CityRequest(CityReq(cityId.orEmpty(), pageNo = pageNo)))

}
