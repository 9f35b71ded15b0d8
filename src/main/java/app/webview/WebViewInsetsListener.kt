/*
 * Lays out a toolbar, a nav button and a content frame around the status bar's top inset. The
 * status-bar inset is added to topOffset to give the toolbar's height, and the frame and button
 * are pushed down by that height. Each layoutParams cast expects FrameLayout.LayoutParams and
 * throws ClassCastException otherwise.
 */
package app.webview

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ixrara.nosh.feature.setting.web.WebViewActivity

internal class WebViewInsetsListener(
    private val topOffset: Int,
    private val activity: WebViewActivity,
    private val toolbar: android.widget.LinearLayout,
    private val navButton: View,
    private val frame: android.widget.FrameLayout,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Example: topOffset 100 and statusTop 60 give a toolbar height of 160. The frame's top
        // margin becomes 160, and the nav button's becomes 160 plus activity.dpToPx(1).
        val toolbarHeight = topOffset + statusTop
        val frameTop = toolbarHeight + activity.dpToPx(1)
        toolbar.setPadding(
            activity.dpToPx(24),
            statusTop + activity.dpToPx(24),
            activity.dpToPx(24),
            activity.dpToPx(12),
        )
        toolbar.layoutParams = (toolbar.layoutParams as android.widget.FrameLayout.LayoutParams).apply {
            height = toolbarHeight
        }
        navButton.layoutParams = (navButton.layoutParams as android.widget.FrameLayout.LayoutParams).apply {
            topMargin = frameTop
        }
        frame.layoutParams = (frame.layoutParams as android.widget.FrameLayout.LayoutParams).apply {
            topMargin = toolbarHeight
        }
        // Returns the insets as received, consuming none of them.
        return insets
    }
}
