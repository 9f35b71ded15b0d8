package com.ixrara.nosh.feature.setting.web

import android.graphics.Color
import app.webview.BackgroundColorWebViewClient
import app.webview.ProgressWebChromeClient
import app.webview.WebViewInsetsListener
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import com.understand.skilltree.app.R
import kotlin.math.roundToInt

/**
 * Route /common/webView: shows the page given in the "url" extra under a bar with the "title"
 * extra and a close button, with a thin progress line while the page loads.
 */
class WebViewActivity : ComponentActivity() {
    lateinit var webView: android.webkit.WebView

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url").orEmpty()
        val title = intent.getStringExtra("title").orEmpty()
        val primary = 0xFF0A0A0A.toInt()
        val pageColor = 0xFFF7F1EA.toInt()

        val root = FrameLayout(this).apply { setBackgroundColor(Color.WHITE) }
        val toolbar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(TextView(context).apply {
                text = title
                setTextColor(primary)
                textSize = 18f
                maxLines = 1
            }, LinearLayout.LayoutParams(0, dpToPx(48), 1f).apply { gravity = Gravity.CENTER_VERTICAL })
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_tiande_back)
                contentDescription = title
                setOnClickListener { finish() }
            }, LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)))
        }
        // The progress track and its bar: ProgressWebChromeClient shows the track while loading and
        // sizes the bar to the progress.
        val track = FrameLayout(this).apply { setBackgroundColor(0x0A0A0A0A) }
        val bar = View(this).apply { setBackgroundColor(0x990A0A0A.toInt()) }
        track.addView(bar, FrameLayout.LayoutParams(0, MATCH_PARENT))
        val content = FrameLayout(this).apply { setBackgroundColor(pageColor) }
        webView = android.webkit.WebView(this).apply {
            setBackgroundColor(pageColor)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = BackgroundColorWebViewClient()
            webChromeClient = ProgressWebChromeClient(0, track, bar)
        }
        if (url.isBlank()) {
            content.addView(TextView(this).apply {
                setText(R.string.stt_webview_url_empty)
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        } else {
            content.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            webView.loadUrl(url)
        }
        val topOffset = dpToPx(84)
        root.addView(toolbar, FrameLayout.LayoutParams(MATCH_PARENT, topOffset))
        root.addView(track, FrameLayout.LayoutParams(MATCH_PARENT, dpToPx(1)).apply { topMargin = topOffset })
        root.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { topMargin = topOffset + dpToPx(1) })
        ViewCompat.setOnApplyWindowInsetsListener(root, WebViewInsetsListener(topOffset, this, toolbar, content, track))
        setContentView(root)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
