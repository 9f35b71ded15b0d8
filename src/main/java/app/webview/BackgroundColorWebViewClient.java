/*
 * Repaints each page's root and body backgrounds with a fixed color by injecting the same script
 * at two points of the page lifecycle.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BackgroundColorWebViewClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView view, String url) {
        // A null view is skipped, so no script runs for it.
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
            // The script checks document.body because the body may not exist yet when only the
            // root element has been created; the null callback discards the result.
            view.evaluateJavascript(script, null);
        }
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
            // Running the script again once the page first becomes visible applies the color
            // before onPageFinished, covering the interval until loading completes.
            view.evaluateJavascript(script, null);
        }
    }
}
