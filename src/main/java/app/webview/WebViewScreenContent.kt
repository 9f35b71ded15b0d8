/*
 * Builds a Compose screen with a title row with a back button, a 1 dp loading bar, and either a
 * WebView or a message for an empty url. The three state holders passed in are handed to
 * LoadStateWebViewClient and ProgressWebChromeClient when the WebView is built. Content() reads
 * those same states, so its output follows them: isPageLoading switches the bar on and off,
 * webViewProgress sets how much of it is filled, and webViewReady removes a cover placed over the
 * WebView.
 */
package app.webview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.understand.skilltree.app.R

/**
 * 网页页面内容：标题栏、加载进度条，以及 WebView 或空地址提示。
 */
internal class WebViewScreenContent(
    private val modifier: Modifier,
    private val url: String,
    private val title: String,
    private val onBack: () -> Unit,
    private val isPageLoading: MutableState<Boolean>,
    private val webViewProgress: MutableFloatState,
    private val webViewReady: MutableState<Boolean>,
) {
    /**
     * Because Content() reads isPageLoading.value, webViewProgress.floatValue and
     * webViewReady.value, a change to any of them recomposes the parts that read it.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
        ) {
            // The caller's modifier is chained after fillMaxWidth and before the fixed 24/12 dp
            // padding. Any padding it carries therefore lands outside that fixed padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(modifier)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title the width left after the 48 dp back button, and a
                // long title is cut to one ellipsized line.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = primaryColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Clipping to CircleShape before background and clickable keeps both the tint and
                // the click ripple inside the circle. A tap calls onBack.
                Box(
                    modifier = Modifier
                        .size(48f.dp)
                        .clip(CircleShape)
                        .background(primaryColor.copy(alpha = 0.06f))
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    // With a null contentDescription, accessibility services give the icon no
                    // label.
                    Image(
                        painter = painterResource(R.drawable.ic_tiande_back),
                        contentDescription = null,
                        modifier = Modifier.size(24f.dp),
                    )
                }
            }
            if (isPageLoading.value) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(primaryColor.copy(alpha = 0.04f)),
                ) {
                    // The width fraction comes from coerceIn with the progress and the bounds 0.05f
                    // and 1f. The track behind it always spans the full width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(webViewProgress.floatValue.coerceIn(0.05f, 1f))
                            .height(1.dp)
                            .background(primaryColor.copy(alpha = 0.6f)),
                    )
                }
            } else {
                // Keeps the same 1 dp height as the progress bar, so the content below does not
                // jump when loading ends.
                Spacer(modifier = Modifier.height(1.dp))
            }
            // When url is blank, a message replaces the WebView and no factory is built.
            if (url.isBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(secondaryColor),
                    contentAlignment = Alignment.Center,
                ) {
                    // Shown only for a blank url, which includes empty and whitespace-only
                    // strings.
                    Text(
                        text = stringResource(com.understand.skilltree.app.R.string.stt_webview_url_empty),
                        color = primaryColor.copy(alpha = 0.48f),
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(secondaryColor),
                ) {
                    // Keyed on url, so recompositions with the same url reuse one factory
                    // sharing the same state objects (MultiActionLambda kind 1 did the same).
                    val factory = remember(url) {
                        { context: Context ->
                            WebView(context).apply {
                                // A fixed color on the WebView itself, seen wherever the page has
                                // not painted.
                                setBackgroundColor(android.graphics.Color.rgb(247, 241, 234))
                                settings.domStorageEnabled = true
                                settings.javaScriptEnabled = true
                                settings.loadsImagesAutomatically = true
                                // Under compatibility mode, a secure page may load some insecure
                                // subresources, following WebView's own rules.
                                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                                // Both clients get the same state objects that Content() reads,
                                // which is how page events can reach the loading bar and the
                                // cover.
                                webViewClient = LoadStateWebViewClient(webViewReady, isPageLoading)
                                webChromeClient = ProgressWebChromeClient(1, webViewProgress, isPageLoading)
                                // Loading happens inside the factory, which AndroidView runs when
                                // it creates its view.
                                loadUrl(this@WebViewScreenContent.url)
                            }
                        }
                    }
                    AndroidView(
                        factory = factory,
                        modifier = Modifier.fillMaxSize(),
                    )
                    // This box is drawn after the AndroidView in the same Box, so it covers the
                    // WebView in secondaryColor until webViewReady becomes true.
                    if (!webViewReady.value) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(secondaryColor),
                        )
                    }
                }
            }
        }
    }
}
