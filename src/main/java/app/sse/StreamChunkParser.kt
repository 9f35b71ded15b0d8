/*
 * Parses server-sent event chunks one at a time and folds the data objects of successful events
 * into mergedData. It also records the "[DONE]" marker, a failure message and how many JSON events
 * were read. The caller feeds chunks in order and reads this state afterwards.
 */
package app.sse

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class StreamChunkParser(
    val gson: Gson,
) {
    val mergedData = JsonObject()

    var done = false
        private set
    var error: String? = null
        private set
    var eventCount = 0
        private set

    var lastEvent = ""

    fun parseChunk(chunk: String) {
        val trimmed = chunk.trim()
        if (trimmed.isEmpty()) return

        var json: String = trimmed
        // For example, 'data: {"event":"x"}' becomes '{"event":"x"}'.
        if (json.startsWith("data:")) {
            json = json.substring(5).trim()
        }

        if (json == "[DONE]") {
            done = true
            return
        }

        // A chunk that is not JSON, or is not a JSON object, is dropped without being counted.
        val parsed = try {
            JsonParser.parseString(json).asJsonObject
        } catch (e: Exception) { return }

        eventCount++

        val event = parsed.get("event")?.takeIf { it.isJsonPrimitive }?.asString ?: ""

        // A missing or non-primitive success field counts as success.
        val success = parsed.get("success")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
        val data = parsed.get("data")?.takeIf { it.isJsonObject }?.asJsonObject

        if (!success) {
            error = data?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                ?: "Stream chunk failed at event: $event"
            return
        }

        if (data == null) return
        for ((key, value) in data.entrySet()) {
            // A key seen again in a later event replaces the earlier value, because JsonObject.add
            // overwrites.
            if (event == "start" && key == "message") continue
            mergedData.add(key, value)
        }
    }

}
