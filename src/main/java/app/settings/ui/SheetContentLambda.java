/*
 * Content lambda, shared as sheetContentLambda, that takes a click handler and draws SettingScreen
 * with it. It passes a modifier filling 97.5% of the available height, plus false and null for two
 * more arguments. It skips when the handler is unchanged and the composer can skip.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SheetContentLambda implements Function3 {
    public static final SheetContentLambda instance = new SheetContentLambda();

    @Override
    public final Object invoke(Object obj, Object snapshot, Object snapshot2) {
        Function0 clickHandler = (Function0) obj;
        Composer composer = (Composer) snapshot;
        int intValue = ((Number) snapshot2).intValue();
        if ((intValue & 6) == 0) {
            // changedInstance compares the handler by identity, so passing a new handler object
            // marks it changed and forces the screen to redraw.
            intValue |= composer.changedInstance(clickHandler) ? 4 : 2;
        }
        if ((intValue & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1035727733, intValue, -1, "com.ixrara.nosh.feature.setting.ui.ComposableSingletons$SettingScreenKt.lambda-1.<anonymous> (SettingScreen.kt:253)");
            }
            SettingScreenKt.SettingScreen(clickHandler, SizeKt.fillMaxHeight(Modifier.Companion, 0.975f), false, null, composer, (intValue & 14) | 432, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
