/*
 * Compose sheet content that shows a web page for a fixed url and title at 97.5 % of the available
 * height, passing in the sheet's close callback. The changed flags for close are worked out here
 * and forwarded, so the page can skip recomposition while close and the composer allow it.
 */
package app.settings.ui;

import app.webview.WebViewScreen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

public final class WebViewModalSheetLambda implements kotlin.jvm.functions.Function3 {
    public final String url;

    public WebViewModalSheetLambda(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public final String title;

    @Override
    public final Object invoke(Object closeArg, Object composerArg, Object changedArg) {
        kotlin.jvm.functions.Function0 close = (kotlin.jvm.functions.Function0) closeArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // If the caller leaves close's bits unset, 4 marks a new instance and 2 marks the same
        // one.
        if ((intValue & 6) == 0) {
            intValue |= composer.changedInstance(close) ? 4 : 2;
        }
        // Only 16 plus close marked unchanged (18) can skip; a new close gives 20, which masks to
        // 16, and redraws.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1031684844, intValue, -1, "com.ixrara.nosh.feature.setting.ui.SettingWebViewModalSheet.<anonymous> (SettingScreen.kt:274)");
            }
            Modifier modifier = SizeKt.fillMaxHeight(Modifier.Companion, 0.975f);
            // close is the third argument, so its bits shift left by 6 and are masked with 896.
            // For example, 2 becomes 128, which is then ORed with the constant flags.
            WebViewScreen.WebViewContent(this.url, this.title, close, modifier, false, composer, (intValue << 6) & 896 | 27648);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
