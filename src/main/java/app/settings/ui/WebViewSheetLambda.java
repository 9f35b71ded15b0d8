/*
 * Compose sheet content that shows a web page whose url and title come from a CaptureState given
 * at construction, at 97.5 % of the height, with the sheet's close callback. The changed flags for
 * close are worked out here and forwarded so the page can skip recomposition when nothing it gets
 * has changed.
 */
package app.settings.ui;

import app.webview.WebViewScreen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

public final class WebViewSheetLambda implements kotlin.jvm.functions.Function3 {
    public final CaptureState model;

    public WebViewSheetLambda(CaptureState model) {
        this.model = model;
    }

    @Override
    public final Object invoke(Object closeArg, Object composerArg, Object changedArg) {
        kotlin.jvm.functions.Function0 close = (kotlin.jvm.functions.Function0) closeArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // If the caller leaves close's bits unset, they are set to 4 for a new close instance or 2
        // for the same one.
        if ((intValue & 6) == 0) {
            intValue |= composer.changedInstance(close) ? 4 : 2;
        }
        // The body may skip only at 18, which is bit 16 plus close unchanged; close marked new
        // gives 20, which masks to 16, and redraws.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-619446322, intValue, -1, "com.ixrara.nosh.feature.setting.ui.SettingScreen.<anonymous>.<anonymous>.<anonymous> (SettingScreen.kt:221)");
            }
            CaptureState model = this.model;
            Modifier modifier = SizeKt.fillMaxHeight(Modifier.Companion, 0.975f);
            // url and title are read from the model on every composition, so the page shows
            // whatever the model's fields hold when this body runs.
            String title = model.title;
            // close moves into the third parameter slot: its bits shift left by 6 and are masked
            // with 896, so 4 becomes 256.
            WebViewScreen.WebViewContent(model.url, title, close, modifier, false, composer, (intValue << 6) & 896 | 27648);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
