/*
 * Holds three Gson-mapped integer memory settings, for the high model, the middle model and the
 * default, each defaulting to 20.
 */
package com.lorvodex.xyimage.config

import com.google.gson.annotations.SerializedName

class FrescoMemoryConfig(
    @SerializedName("high_model_memory")
    val highModelMemory: Int = 20,
    @SerializedName("middle_model_memory")
    val middleModelMemory: Int = 20,
    @SerializedName("default_memory")
    val defaultMemory: Int = 20,
)
