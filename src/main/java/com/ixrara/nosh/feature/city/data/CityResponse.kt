/*
 * Paged result of getCityList; cityList stays null when the list is absent, and missing paging
 * fields fall back to total 0, page 1, size 50.
 */
package com.ixrara.nosh.feature.city.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityResponse(
    
    @SerializedName("cityList")
    val cityList: List<CityItem>? = null,
    
    @SerializedName("total")
    val total: Int = 0,
    
    @SerializedName("totalPage")
    val totalPage: Int = 0,
    
    @SerializedName("currentPage")
    val currentPage: Int = 1,
    
    @SerializedName("pageSize")
    val pageSize: Int = 50,
)
