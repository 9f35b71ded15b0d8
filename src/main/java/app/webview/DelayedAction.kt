package app.webview

import android.view.View
import android.widget.FrameLayout
import androidx.profileinstaller.DeviceProfileWriter
import androidx.profileinstaller.ProfileInstaller
import com.facebook.imageutils.c_2
import com.reyun.solar.engine.SolarEngineManager
import com.lorvodex.tiny.internal.j6_2

class DelayedAction(
    private val handler: Any,
    private val percent: Int,
    private val targetView: Any,
    private val loadingIndex: Int,
) : Runnable {
    /**
     * Same fields with percent and targetView swapped in the parameter list.
     */
    constructor(handler: Any, targetView: Any, percent: Int, loadingIndex: Int) : this(handler, percent, targetView, loadingIndex)

    /**
     * Any loadingIndex outside 0–3 reaches the last branch, which casts handler and targetView to
     * String.
     */
    override fun run() {
        // loadingIndex selects which deferred call to run.
        when (loadingIndex) {
            0 -> {
                // Index 0 needs a View with FrameLayout params and a FrameLayout target. Percent
                // 50 passes 0.5f to c_2.i.
                val params = (handler as View).layoutParams as FrameLayout.LayoutParams
                params.width = (c_2.i(percent / 100f, 0.05f, 1f) * (targetView as FrameLayout).width).toInt()
                handler.layoutParams = params
            }
            1 -> j6_2.d(handler as j6_2, percent, targetView as j6_2.a_2)
            2 -> DeviceProfileWriter.a(handler as DeviceProfileWriter, percent, targetView)
            3 -> ProfileInstaller.a(handler as ProfileInstaller.DiagnosticsCallback, percent, targetView)
            else -> SolarEngineManager.C(percent, handler as String, targetView as String)
        }
    }
}
