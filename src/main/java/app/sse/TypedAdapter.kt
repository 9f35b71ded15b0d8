/*
 * Implements several callback and stream interfaces on one object, choosing the behaviour of each
 * method by the integer kind fixed at construction and acting on the mutable target. The secondary
 * constructors pair a target with its kind: no arguments gives a Gson with kind 0, a flow block
 * gives kind 11, and a width and height give kind 8. postStream wraps an SseClient call in a
 * kind-11 adapter, and SseClient reads the Gson back from this adapter's target. Methods that cast
 * target assume it has the type their kind expects, while accept and collect ignore kinds they
 * have no branch for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sse

import android.content.Context
import android.database.Cursor
import android.graphics.ColorSpace
import android.net.Uri
import android.util.Log
import android.util.Pair
import app.analytics.SolarAttributionTracker
import com.google.gson.Gson
import com.reyun.solar.engine.DeferredDeepLinkCallback
import io.reactivex.Notification
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.ObjectHelper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import org.json.JSONObject

/**
 * 按 [kind] 分派到不同接口实现的通用适配器，[target] 为各分支所操作的对象。
 */
class TypedAdapter(
    /** 各分支所操作的对象，类型由 [kind] 决定。 */
    var target: Any?,
    /** 决定各接口方法走哪个分支。 */
    val kind: Int,
) : DeferredDeepLinkCallback,
    Flow<Any?>,
    Consumer<Any> {

    /**
     * Leaves target null; since target is a var, it can be assigned later.
     */
    constructor(kind: Int) : this(null, kind)

    /** 两个尺寸都有效时保存为 [Pair]，否则为 null。 */
    constructor(width: Int, height: Int, space: ColorSpace?) : this(
        if (width != -1 && height != -1) Pair(width, height) else null,
        8,
    )

    /** 以 Gson 实例作为 [target]，供 SSE 请求序列化请求体。 */
    constructor() : this(Gson(), 0)

    /** 以 flow 代码块作为 [target]，由 [collect] 执行。 */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 11)

    /**
     * POSTs [body] as JSON to [url] (a path joins [NetworkClients.baseUrl]) and emits the stream's
     * data lines up to "[DONE]", through [SseClient] with the Gson held in [target].
     */
    @Suppress("UNCHECKED_CAST")
    fun postStream(url: String, body: Any?): Flow<String> {
        val holder = this
        // The result is cold: nothing is sent until it is collected, and each collection builds
        // and executes a new request. Inside the block, this is the SafeCollector that collect
        // passes in, cast to a String collector.
        return TypedAdapter { SseClient(url, body, holder).collect(this as FlowCollector<String>) } as Flow<String>
    }

    override fun accept(value: Any) {
        // Kind 15 wraps the throwable in a notification for target, kind 20 forwards the value to
        // onNext.
        when (kind) {
            15 -> {
                // The value must be a Throwable; anything else fails this cast before a
                // notification is built.
                val error = value as Throwable
                ObjectHelper.requireNonNull(error, "error is null")
                val notification = Notification.createOnError<Any>(error)
                @Suppress("UNCHECKED_CAST")
                (target as Consumer<Any>).accept(notification)
            }
            20 -> @Suppress("UNCHECKED_CAST") (target as Observer<Any>).onNext(value)
        }
    }

    /**
     * 从 vivo 身份标识 ContentProvider 读取 [type] 对应的标识，读取失败返回 null。
     */
    fun queryIdentifier(type: Int, appId: String?): String? {
        // Types 0 and 3 use fixed paths; 1, 2 and 4 put appId into the last path segment; any
        // other type returns null before querying.
        val uri: Uri = when (type) {
            0 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID")
            1 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_$appId")
            2 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_$appId")
            3 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID")
            4 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_$appId")
            5 -> Uri.parse("content://com.vivo.abe.exidentifier/guid")
            else -> return null
        }
        var value: String? = null
        var cursor: Cursor? = null
        // Any exception here, including a target that is not a Context, is logged and leaves value
        // null.
        try {
            cursor =
                (target as Context).contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )
            // Only the first row is read; a null cursor or an empty one returns null.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"))
            }
        } catch (e: Exception) {
            Log.e("VMS_SDK_DB", "return cursor is error")
        } finally {
            // Runs on every path, including after a caught exception, so the cursor is never left
            // open.
            cursor?.close()
        }
        return value
    }

    fun get(): Any? = target

    /**
     * Kinds other than 11 return without emitting anything.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            11 -> {
                // SafeCollector checks that emissions come from the collecting coroutine's
                // context; the finally block releases it even when the block throws or is
                // cancelled.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Does not read target, so this works for any kind.
     */
    override fun onReceivedFailed(result: Int) {
        SolarAttributionTracker.log(Log.WARN, result)
    }

    override fun onReceivedSuccess(data: JSONObject) {
        // target must be the tracker; the deeplink is extracted from data and opened through the
        // same instance.
        val handler = target as SolarAttributionTracker
        handler.openDeeplinkUrl(SolarAttributionTracker.extractDeeplink(handler, data))
    }

    fun test(obj: Any?): Boolean {
        // isInstance returns false for a null obj; target must be a Class or the cast throws.
        return (target as Class<*>).isInstance(obj)
    }
}
