package jsonutils

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The element's text when it is a JSON string; null for anything else. */
fun JsonElement.asStringOrNull(): String? =
    takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString

/** The field as a boolean when it is a JSON boolean; null when absent or of another type. */
fun JsonObject.getBooleanOrNull(key: String): Boolean? =
    get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
