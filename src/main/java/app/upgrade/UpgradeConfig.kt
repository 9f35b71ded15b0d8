/*
 * Plain data class that Gson fills from JSON: the SerializedName keys map snake_case fields, and
 * every other property reads the key that matches its name.
 */
package app.upgrade

import com.google.gson.annotations.SerializedName

data class UpgradeConfig(
    @SerializedName("feature_enable") val featureEnable: Boolean,
    val active: Boolean,
    val force: Boolean,
    @SerializedName("suppress_days") val suppressDays: Int,
    @SerializedName("min_version") val minVersion: String,
    @SerializedName("min_build") val minBuild: Long,
    val title: String,
    val content: String,
    val confirm: String,
    val cancel: String,
    @SerializedName("jump_url") val jumpUrl: String,
)
