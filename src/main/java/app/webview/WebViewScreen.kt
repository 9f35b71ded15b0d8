/*
 * Compose screens that host an Android WebView, with a spinner while a page loads and a message
 * when the main frame fails. WebViewScreen keeps loading, progress and error state, which the
 * WebView callbacks update. It places the same content either in a settings sheet surface or in a
 * full-screen white Box, depending on inSheet. WebView builds the platform view once and wires its
 * page, progress, link and error events to the lambdas it is given. colorToArgb converts the
 * Compose background color for it.
 */
@file:JvmName("WebViewScreen")

package app.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.setting.SettingSheetSurface

@Composable
fun WebViewScreen(
    url: String,
    title: String,
    onBack: () -> Unit,
    modifier: Modifier,
    inSheet: Boolean,
) {
    // An empty or whitespace-only url falls back to the placeholder string resource.
    val resolvedUrl = if (url.isBlank()) stringResource(R.string.webview_url_placeholder) else url
    var loading by remember { mutableStateOf(true) }
    var progress by remember { mutableFloatStateOf(0f) }
    var error by remember { mutableStateOf(false) }

    // Inside a sheet the content has to keep clear of the status bar itself.
    val contentModifier = if (inSheet) Modifier.statusBarsPadding() else Modifier

    // One content lambda serves both the sheet and the Box layout. Children drawn later sit above
    // earlier ones, so the spinner and the error text overlay the page.
    val content: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = contentModifier.fillMaxSize(),
        ) {
            // Progress arrives as 0..100 and is scaled to 0..1. For example, 80 gives 0.8 and
            // keeps the spinner, while 100 gives 1.0 and hides it. Page start and finish set
            // loading directly as well. Returning false for custom schemes leaves those links to
            // the WebView itself. The error flag is only ever set to true here.
            WebView(
                modifier = Modifier.weight(1f),
                url = resolvedUrl,
                onPageLoaded = {
                    progress = it / 100f
                    loading = !(progress == 1f)
                },
                onPageStarted = { loading = it },
                onError = { error = true },
                onCustomSchemaClick = {
                    false
                },
                backgroundColor = Color.White,
            )
        }

        if (loading) {
            CircularProgressIndicator(
                modifier =
                Modifier.Companion.align(Alignment.Center),
            )
        }

        if (error) {
            Column(
                modifier =
                Modifier.Companion
                    .align(Alignment.Center)
                    .padding(horizontal = 32.dp),
                horizontalAlignment = Alignment.Companion.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.webview_load_error))
            }
        }
    }

    // In the sheet, the white background comes from SettingSheetSurface; otherwise the Box paints
    // it.
    if (inSheet) {
        SettingSheetSurface(modifier, Color.White, content = content)
    } else {
        Box(
            modifier =
            modifier
                .fillMaxSize()
                .background(Color.White),
            content = content,
        )
    }
}

/**
 * The web page with its title bar and load progress, in a sheet surface or filling the screen.
 */
@Composable
fun WebViewContent(url: String, title: String, onClose: () -> Unit, modifier: Modifier, inSheet: Boolean) {
    // These states are remembered so they survive recomposition, and they are handed to
    // WebViewScreenContent as state objects rather than plain values.
    val isPageLoading = remember { mutableStateOf(true) }
    val progress = remember { mutableFloatStateOf(0f) }
    val ready = remember { mutableStateOf(false) }
    val content = WebViewScreenContent(Modifier, url, title, onClose, isPageLoading, progress, ready)
    if (inSheet) {
        SettingSheetSurface(modifier, Color.White) { content.Content() }
    } else {
        Box(modifier.fillMaxSize()) { content.Content() }
    }
}

/**
 * A WebView that loads url once and reports start, progress (0..100) and main-frame errors.
 * A url whose scheme is not http(s) goes to onCustomSchemaClick; true means it was handled.
 */
@Composable
fun WebView(
    modifier: Modifier,
    url: String,
    onPageLoaded: (Int) -> Unit,
    onPageStarted: (Boolean) -> Unit,
    onError: () -> Unit,
    onCustomSchemaClick: (String) -> Boolean,
    backgroundColor: Color,
) {
    // AndroidView runs factory only when the view is created, so the settings, clients and loadUrl
    // below apply once. A later change to url does not reload the page.
    AndroidView(modifier = modifier, factory = { context ->
        android.webkit.WebView(context).apply {
            setBackgroundColor(colorToArgb(backgroundColor))
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : android.webkit.WebViewClient() {
                // Page start reports true and page finish reports false, so one callback drives
                // the loading flag.
                override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: android.graphics.Bitmap?) = onPageStarted(true)
                override fun onPageFinished(view: android.webkit.WebView?, url: String?) = onPageStarted(false)
                override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: android.webkit.WebResourceRequest?): Boolean {
                    val target = request?.url ?: return false
                    // Because of short-circuiting, http and https links never reach
                    // onCustomSchemaClick and always load in place. For another scheme, such as
                    // mailto, the callback's true stops the WebView from loading it, and false
                    // lets it try.
                    return target.scheme != "http" && target.scheme != "https" && onCustomSchemaClick(target.toString())
                }
                override fun onReceivedError(view: android.webkit.WebView?, request: android.webkit.WebResourceRequest?, error: android.webkit.WebResourceError?) {
                    // Failures of subresources such as images are ignored; only a main-frame
                    // failure raises the error.
                    if (request?.isForMainFrame == true) onError()
                }
            }
            webChromeClient = object : android.webkit.WebChromeClient() {
                override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) = onPageLoaded(newProgress)
            }
            loadUrl(url)
        }
    })
}

// Converts a Compose color into an Android ARGB int.
fun colorToArgb(color: Color): Int {
    // Compose channels are floats in 0..1, and toInt truncates. Alpha 1.0 gives 255, and 0.5 gives
    // 127, not 128.
    val scale = 255f
    return android.graphics.Color.argb(
        (color.alpha * scale).toInt(),
        (color.red * scale).toInt(),
        (color.green * scale).toInt(),
        (color.blue * scale).toInt(),
    )
}

val primaryColor = Color(0xFF0A0A0A)

val secondaryColor = Color(0xFFF7F1EA)

const val zero = 0
