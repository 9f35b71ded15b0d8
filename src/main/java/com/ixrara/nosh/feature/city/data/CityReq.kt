/*
 * City query sent inside CityRequest; built without arguments it asks for page 1 with 50 items per
 * page.
 */
package com.ixrara.nosh.feature.city.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityReq(
    
    @SerializedName("cityName")
    val cityName: String = "",
    
    @SerializedName("pageSize")
    val pageSize: Int = 50,
    
    @SerializedName("pageNo")
    val pageNo: Int = 1,
)
