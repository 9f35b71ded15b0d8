package com.ixrara.nosh.base.remoteconfig

import com.google.gson.JsonElement
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The switch-config service: the server answers {success, msg, data{configs, delete, configHash,
 * batchUpdate}} (SwitchConfigFetcher reads it raw).
 */
interface SwitchConfigApi {
    @FormUrlEncoded
    @POST("/api/config/switch")
    suspend fun fetchConfigs(
        @Field("appId") appId: String,
        @Field("channelId") channelId: String,
        @Field("configs") configs: String,
        @Field("configHash") configHash: String,
    ): JsonElement
}
