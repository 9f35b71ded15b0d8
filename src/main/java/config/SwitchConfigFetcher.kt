/*
 * Requests switch configuration through an API taken from a ProtoRegistry, turns the JSON reply
 * into a SwitchConfigResponse, and reports the result to an XYRemoteConfigFetcher callback. Only
 * the request step runs inside runCatching, so a failed cast or a throwing API call reaches
 * onFailure with the requestId. A reply is then checked for an object body, a success flag and a
 * data object before the config keys go to the log adapter and onSuccess gets the converted
 * configs. Parsing runs outside runCatching, so an exception thrown while reading the body leaves
 * fetch instead of reaching onFailure.
 */
package config

import com.ixrara.nosh.base.remoteconfig.SwitchConfigApi
import com.ixrara.nosh.base.remoteconfig.SwitchConfigResponse
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvodex.configcenter.XYRemoteConfigFetcher
import jsonutils.asStringOrNull
import jsonutils.getBooleanOrNull
import logging.LogInstance
import app.registry.ProtoRegistry

internal class SwitchConfigFetcher {

    suspend fun fetch(
        provider: ProtoRegistry,
        appId: String,
        channelId: String,
        callback: XYRemoteConfigFetcher.Callback,
        requestId: Int,
    ) {
        runCatching {
            // Each registry entry is held as a function value that is invoked and then cast, so an
            // entry of the wrong type throws ClassCastException, which runCatching turns into an
            // onFailure call.
            val api = (provider.primaryData as () -> Any?).invoke() as SwitchConfigApi
            val configs = (provider.secondaryData as () -> Any?).invoke() as String
            val configHash = (provider.hashType as () -> Any?).invoke() as String
            api.fetchConfigs(appId, channelId, configs, configHash)
        }.onSuccess { raw ->
            val root = raw.asJsonObjectOrNull()
            val dataJson = root?.get("data")?.asJsonObjectOrNull()
            // Payload is null only when data is absent or not an object; inside it, missing
            // configs or delete fall back to empty collections, a config value read as null
            // becomes an empty string, and both the camelCase and snake_case hash and batch fields
            // are passed on side by side.
            val payload = dataJson?.let { json ->
                SwitchConfigResponse(
                    json["configs"]?.asJsonObjectOrNull()?.entrySet()?.associate { entry ->
                        entry.key to entry.value.asStringOrNull().orEmpty()
                    } ?: emptyMap(),
                    json["delete"]?.asJsonArrayOrNull()?.mapNotNull { it.asStringOrNull() } ?: emptyList(),
                    json["configHash"]?.asStringOrNull(),
                    json["config_hash"]?.asStringOrNull(),
                    json.getBooleanOrNull("batchUpdate"),
                    json.getBooleanOrNull("batch_update")
                )
            }
            // A missing "success" flag counts as success when the body is an object.
            val success = root != null && root.getBooleanOrNull("success") != false

            // Example: {"success": true} with no data fails here because payload is null, while
            // {"data": {}} with no success key passes with empty configs.
            if (!success || payload == null) {
                val errorMessage = root?.get("msg")?.asStringOrNull().orEmpty()
                // An absent or blank msg is replaced with a fixed text, so the exception never
                // carries an empty message.
                val finalMessage = if (errorMessage.isBlank()) "Switch config response missing data" else errorMessage
                callback.onFailure(IllegalStateException(finalMessage), requestId)
                // Because onSuccess is inline, this return leaves fetch itself, so neither the log
                // dispatch nor onSuccess runs.
                return
            }
            // The keys are joined with commas, so configs with keys a and b pass "a,b".
            LogInstance.adapter.dispatch(
                payload.configs.keys.joinToString(","),
                payload.hashValue,
                payload.batchUpdateValue
            )
            // Unlike onFailure, the success callback gets no requestId.
            callback.onSuccess(payload.toUpdatedConfigs())
        }.onFailure { throwable ->
            callback.onFailure(throwable, requestId)
        }
    }
}

/**
 * Returns null for JSON null or a non-object instead of letting Gson's asJsonObject throw.
 */
private fun JsonElement.asJsonObjectOrNull(): JsonObject? =
    takeUnless { it.isJsonNull }?.takeIf { it.isJsonObject }?.asJsonObject

/**
 * Same guard as above, for arrays.
 */
private fun JsonElement.asJsonArrayOrNull(): JsonArray? =
    takeUnless { it.isJsonNull }?.takeIf { it.isJsonArray }?.asJsonArray
