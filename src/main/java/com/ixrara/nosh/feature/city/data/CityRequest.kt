/*
 * Wraps CityReq under the cityReq key, giving the body CityApi posts.
 */
package com.ixrara.nosh.feature.city.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityRequest(
    
    @SerializedName("cityReq")
    val cityReq: CityReq,
)
