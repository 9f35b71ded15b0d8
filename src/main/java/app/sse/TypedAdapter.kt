package app.sse

import android.content.Context
import android.database.Cursor
import android.graphics.ColorSpace
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.gson.Gson
import com.reyun.solar.engine.DeferredDeepLinkCallback
import e7.A_2
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.Channels
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import u6.v2_2

/**
 * 按 [kind] 分派到不同接口实现的通用适配器，[target] 为各分支所操作的对象。
 */
class TypedAdapter(
    /** 各分支所操作的对象，类型由 [kind] 决定。 */
    var target: Any?,
    /** 决定各接口方法走哪个分支。 */
    val kind: Int,
) : DeferredDeepLinkCallback,
    H2.u,
    J3.h_2,
    V1.g,
    Z1.a_2,
    OnApplyWindowInsetsListener,
    Flow<Any?>,
    h3.h_2,
    l6.o,
    l6.f,
    org.chromium.net.impl.u,
    l6.n {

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

    override fun a(item: Any?): Int {
        val value = (item as H2.g).b.e()
        return (target as H2.u).a(value)
    }

    override fun accept(value: Any?) {
        // Kind 15 wraps the throwable in a notification for target, kind 20 forwards the value to
        // onNext, and any other kind treats it as a k6.b_2 handed to m6.c_2.g with target.
        when (kind) {
            15 -> {
                val error = value as Throwable
                n6.d_2.b(error, "error is null")
                val notification = io.reactivex.l_2(io.reactivex.internal.util.h_2(error))
                (target as l6.f).accept(notification)
            }
            20 -> (target as io.reactivex.t_2).onNext(value)
            else -> {
                val disposable = value as k6.b_2
                val parent = target as v2_2
                m6.c_2.g(parent, disposable)
            }
        }
    }

    override fun apply_2(value: Any?): Any? {
        val result = (target as l6.n).apply_2(value)
        n6.d_2.b(result, "The mapper returned a null Iterable")
        // The mapper result must be an Iterable; anything else fails this cast with
        // ClassCastException.
        val iterable = result as Iterable<*>
        return Q3.b_2(iterable, 3)
    }

    /**
     * 从 vivo 身份标识 ContentProvider 读取 [type] 对应的标识，读取失败返回 null。
     */
    fun queryIdentifier(type: Int, appId: String?): String? {
        // A type outside 0..5 returns null without a query. Types 1, 2 and 4 splice appId into the
        // path, so a null appId becomes the text "null".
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
        try {
            cursor =
                (target as Context).contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )
            // Only the "value" column of the first row is read; a null cursor or no rows leaves
            // the result null.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"))
            }
        } catch (e: Exception) {
            Log.e("VMS_SDK_DB", "return cursor is error")
        } finally {
            cursor?.close()
        }
        return value
    }

    override fun c(reference: Z1.e, throwable: Throwable?) {
        val selfHash = System.identityHashCode(this)
        val referenceHash = System.identityHashCode(reference)
        val name = reference.a().javaClass.name
        val stack: String
        // A missing throwable leaves the stack section of the message empty.
        if (throwable == null) {
            stack = ""
        } else {
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer))
            stack = writer.toString()
        }
        W1.a_2.p(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            selfHash,
            referenceHash,
            name,
            stack
        )
    }

    override fun e() {
    }

    /** 将 [node] 插到以 [target] 为头的链表前端。 */
    fun link(node: L7.a_2) {
        // node.d is linked to the old head only when one exists; target always ends as node, e.g.
        // A then B gives B.d == A.
        val head = target as L7.a_2?
        if (head == null) {
            target = node
        } else {
            node.d = head
        }
        target = node
    }

    override fun get(): Any? = target

    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun getWidth(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    /** 依次尝试可用的安全提供者创建实例，全部失败时抛出第一个异常。 */
    @Throws(GeneralSecurityException::class)
    override fun i(str: String): Any? {
        // Providers are tried in this fixed order; ones not installed are skipped.
        val strArr = arrayOf<String?>("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val arrayList = ArrayList<Provider>()
        for (i in 0 until 3) {
            val provider = Security.getProvider(strArr[i])
            if (provider != null) {
                arrayList.add(provider)
            }
        }
        var exception: Exception? = null
        for (provider2 in arrayList) {
            try {
                return (target as J3.j).b(str, provider2)
            } catch (e: Exception) {
                // Only the first failure is kept as the cause. If no provider is installed, the
                // loop never runs and the cause is null.
                if (exception == null) {
                    exception = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", exception)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            11 -> {
                // The block sees a wrapper built with the current coroutine context, and finally
                // releases it even when the block throws or is cancelled.
                val safeCollector = f7.t_2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            22 -> (target as H2.t_2).collect(x0.c_2(collector, 0))
            else -> (target as A_2).collect(x0.c_2(collector, 4))
        }
    }

    override fun onApplyWindowInsets(frameLayout: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as ScrimInsetsFrameLayout
        // The Rect is created once and reused on later inset passes.
        if (layout.b == null) {
            layout.b = Rect()
        }
        layout.b.set(
            windowInsetsCompat.systemWindowInsetLeft,
            windowInsetsCompat.systemWindowInsetTop,
            windowInsetsCompat.systemWindowInsetRight,
            windowInsetsCompat.systemWindowInsetBottom
        )
        layout.a(windowInsetsCompat)
        // Drawing is skipped when there are no system window insets or layout.a is null.
        layout.setWillNotDraw(!windowInsetsCompat.hasSystemWindowInsets() || layout.a == null)
        ViewCompat.postInvalidateOnAnimation(layout)
        return windowInsetsCompat.consumeSystemWindowInsets()
    }

    override fun onReceivedFailed(result: Int) {
        C0.k.h()
        H2.t_2.n(result)
    }

    override fun onReceivedSuccess(data: JSONObject) {
        val handler = target as C0.k
        handler.i(C0.k.g(handler, data))
    }

    @Throws(IOException::class)
    override fun run() {
        when (kind) {
            17 -> {
                val sink = target as org.chromium.net.impl.r_2
                // The connection and channel are opened only on the first run; later runs reuse
                // them, with sink.a reset to 0 each time.
                if (sink.j == null) {
                    val connection = sink.h
                    connection.doOutput = true
                    connection.connect()
                    sink.k = connection.outputStream
                    sink.j = Channels.newChannel(sink.k)
                }
                sink.a.set(0)
                sink.e(H2.t_2(this, 17))
            }
            else -> {
                val request = target as org.chromium.net.impl.t_2
                // When request.f holds 8, nothing is done.
                if (request.f.get() != 8) {
                    val url = URL(request.l)
                    val previous = request.p
                    // Any earlier connection is disconnected before a new one is opened.
                    if (previous != null) {
                        previous.disconnect()
                        request.p = null
                    }
                    request.p = url.openConnection() as HttpURLConnection
                    // Redirects are not followed automatically.
                    request.p.instanceFollowRedirects = false
                    val headers = request.d
                    // request.c becomes the User-Agent only if the caller set none; the method
                    // defaults to GET.
                    if (!headers.containsKey("User-Agent")) {
                        headers.put("User-Agent", request.c)
                    }
                    for (entry in headers.entries) {
                        request.p.setRequestProperty(entry.key, entry.value)
                    }
                    if (request.i == null) {
                        request.i = "GET"
                    }
                    request.p.requestMethod = request.i
                    val uploadProvider = request.j
                    // With an upload provider, connecting is left to the r_2 sink, told whether
                    // request.e has exactly one entry; otherwise it connects now and posts a
                    // callback to request.b.
                    if (uploadProvider != null) {
                        request.q = org.chromium.net.impl.r_2(request, request.k, request.b, request.p, uploadProvider)
                        val sink = request.q
                        val single = request.e.size == 1
                        sink.e(org.chromium.net.impl.m_2(sink, single, 1))
                    } else {
                        request.p.connect()
                        val callback = s0.d_2(request, 17)
                        request.b.execute(org.chromium.net.impl.n(request, callback, 1))
                    }
                }
            }
        }
    }

    override fun test(obj: Any?): Boolean {
        // True only for instances of the target class; null always gives false.
        return (target as Class<*>).isInstance(obj)
    }
}
