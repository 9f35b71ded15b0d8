/*
 * Streams a server-sent-events response line by line into a flow collector. collect takes the
 * shared client from NetworkClients and builds a copy of it with a 15-second read timeout. It then
 * builds the request: a POST with a Gson-serialized JSON body when body is non-null, otherwise a
 * plain GET. The call runs synchronously on the calling thread. Each non-blank line, stripped of a
 * leading "data:" marker, is emitted in order until "[DONE]" or the end of the stream.
 */
package app.sse

import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 基于 [NetworkClients.httpClient] 的 SSE 逐行拉流（需 [NetworkClients.init]）。
 * 去掉 "data:" 前缀后逐条发射非空数据行，遇到 "[DONE]" 或流结束时停止。
 */
class SseClient(
    private val url: String,
    private val body: Any?,
    private val holder: app.sse.TypedAdapter,
) {
    suspend fun collect(collector: FlowCollector<String>) {
        val client =
            NetworkClients.httpClient
                ?: throw IllegalStateException(
                    "NetworkClient not initialized. Call init(context) in Application.onCreate()",
                )
        // newBuilder shares the connection pool with the original client, so only this copy gets
        // the longer read timeout and the shared client keeps its settings.
        val okClient =
            client.newBuilder()
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

        // Any string starting with "http" passes through; a path is joined with exactly one slash,
        // e.g. base "api/" and url "/chat" give "api/chat".
        val fullUrl =
            if (url.startsWith("http")) url else "${NetworkClients.baseUrl.trimEnd('/')}/${url.trimStart('/')}"

        val builder =
            Request.Builder()
                .url(fullUrl)
                .header("Accept", "text/event-stream")
        if (body != null) {
            // holder.target must be a Gson, as the no-argument TypedAdapter constructor supplies.
            val json = (holder.target as Gson).toJson(body)
            builder.post(json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        }
        val req = builder.build()

        // use closes the response and its stream on normal end, on break, and when emit or reading
        // throws.
        okClient.newCall(req).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("SSE HTTP ${response.code} ${response.message}")
            }
            val bodyStream = response.body ?: throw IOException("SSE empty body")
            val source = bodyStream.source()
            while (!source.exhausted()) {
                val line = source.readUtf8Line() ?: break
                var payload = line.trim()
                if (payload.isEmpty()) continue
                if (payload.startsWith("data:")) {
                    // "data: {\"a\":1}" becomes {"a":1}; lines without the prefix are emitted
                    // whole after trimming.
                    payload = payload.substring(5).trim()
                }
                if (payload == "[DONE]") break
                // A bare "data:" line trims to empty and is skipped here.
                if (payload.isEmpty()) continue
                collector.emit(payload)
            }
        }
    }
}
