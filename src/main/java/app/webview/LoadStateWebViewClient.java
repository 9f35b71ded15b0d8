/*
 * Injects the fixed page background color and reports page state to Compose through two
 * MutableState flags. When the page first becomes visible, the visible flag turns true. When
 * loading finishes, the loading flag also turns false, so observing UI can hide its progress
 * indicator and show the page.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

public final class LoadStateWebViewClient extends WebViewClient {
    public final MutableState visibleState;
    public final MutableState loadingState;

    public LoadStateWebViewClient(MutableState visibleState, MutableState loadingState) {
        this.visibleState = visibleState;
        this.loadingState = loadingState;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (view != null) {
            int zero = WebViewScreen.zero;
            // 设置页面背景色
            String script = "(function() {\n" +
                    "  var color = '#F7F1EA';\n" +
                    "  document.documentElement.style.backgroundColor = color;\n" +
                    "  if (document.body) {\n" +
                    "    document.body.style.backgroundColor = color;\n" +
                    "  }\n" +
                    "})();";
            view.evaluateJavascript(script, null);
        }
        int zero = WebViewScreen.zero;
        // These updates run even when view is null, so the flags still settle.
        loadingState.setValue(Boolean.FALSE);
        visibleState.setValue(Boolean.TRUE);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        if (view != null) {
            int zero = WebViewScreen.zero;
            // 设置页面背景色
            String script = "(function() {\n" +
                    "  var color = '#F7F1EA';\n" +
                    "  document.documentElement.style.backgroundColor = color;\n" +
                    "  if (document.body) {\n" +
                    "    document.body.style.backgroundColor = color;\n" +
                    "  }\n" +
                    "})();";
            view.evaluateJavascript(script, null);
        }
        int zero = WebViewScreen.zero;
        // Only visibility is set here; loading stays true until onPageFinished, because a page can
        // become visible before all of its resources finish.
        visibleState.setValue(Boolean.TRUE);
    }
}
