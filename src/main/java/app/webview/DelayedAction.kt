package app.webview

import android.view.View
import android.widget.FrameLayout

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
     * Only loadingIndex 0 (progress bar width) does anything.
     */
    override fun run() {
        // loadingIndex selects which deferred call to run.
        when (loadingIndex) {
            0 -> {
                // Index 0 needs a View with FrameLayout params and a FrameLayout target. Percent
                // 50 passes 0.5f to coerceIn.
                val params = (handler as View).layoutParams as FrameLayout.LayoutParams
                params.width = ((percent / 100f).coerceIn(0.05f, 1f) * (targetView as FrameLayout).width).toInt()
                handler.layoutParams = params
            }
            // Nothing in the app posts indices 1 and above.
            else -> Unit
        }
    }
}
