/*
 * Routes a click to one of two owners chosen by kind: 0 closes the WebViewActivity held as target,
 * and any other value passes the clicked view to a BaseCaptchaLayout's handleClick.
 */
package app.webview;

import android.view.KeyEvent;
import android.view.View;

import com.ixrara.nosh.feature.setting.web.WebViewActivity;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;

public final class ClickDispatcher implements View.OnClickListener {
    public final KeyEvent.Callback target;
    /**
     * Must match the target's real type, because onClick casts target without checking it.
     */
    public final int kind;
    public ClickDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback target = this.target;
        switch (this.kind) {
            case 0:
                int defaultValue = WebViewActivity.defaultValue;
                ((WebViewActivity)target).finish();
                return;
            default:
                ((BaseCaptchaLayout)target).handleClick(view);

        }
    }
}
