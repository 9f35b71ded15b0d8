/*
 * Forwards WebView load progress, reported from 0 to 100, to one of two kinds of observers chosen
 * by kind.
 */
package app.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final Object owner;
    public final Object state;
    /**
     * 0 expects a FrameLayout owner and a View state; any other value expects a MutableFloatState
     * owner and a MutableState state.
     */
    public final int kind;

    public ProgressWebChromeClient(int kind, Object owner, Object state) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        Object state = this.state;
        Object owner = this.owner;
        boolean z = false;
        switch (this.kind) {
            case 0:
                View frame = (FrameLayout) owner;
                // The frame is VISIBLE below 100 and INVISIBLE at 100, which keeps its layout
                // space; a DelayedAction is then posted to the frame.
                int visibility = progress < 100 ? 0 : 4;
                frame.setVisibility(visibility);
                frame.post(new DelayedAction((View) state, frame, progress, 0));
                return;
            default:
                int zero = WebViewScreen.zero;
                ((MutableFloatState) owner).setFloatValue(((float) progress) / 100);
                Boolean loading = progress < 100 ? true : z;
                ((MutableState)state).setValue(loading);
        }
    }
}
