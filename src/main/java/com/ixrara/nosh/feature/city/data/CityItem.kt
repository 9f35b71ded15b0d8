/*
 * One entry of CityResponse.cityList, filled by Gson; every field is nullable, and longitude and
 * latitude arrive as strings, not numbers.
 */
package com.ixrara.nosh.feature.city.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityItem(
    
    @SerializedName("cityZh")
    val cityZh: String? = null,
    
    @SerializedName("cityEn")
    val cityEn: String? = null,
    
    @SerializedName("longitude")
    val longitude: String? = null,
    
    @SerializedName("latitude")
    val latitude: String? = null,
)
