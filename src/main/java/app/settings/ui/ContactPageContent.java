/*
 * Draws two clickable info rows inside a setting card, using two levels of one class. An instance
 * built with any kind other than 0 wraps a kind-0 instance in a composable lambda and hands it to
 * SettingCard. The kind-0 instance, run inside the card's column, draws two DetailInfoRow entries
 * whose click handlers are NavigationAction objects built from the captured Context. Both levels
 * skip their work when the mask shows nothing to redo and the composer can skip.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.home.NavigationAction;

import kotlin.Unit;

public final class ContactPageContent implements Function3 {
    public final int kind;
    public final Context $context;

    /**
     * The int is the kind; only 0 and non-0 are told apart.
     */
    public ContactPageContent(Context context, int i) {
        this.kind = i;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope columnScope;
        Composer composer;
        int intValue;
        Function0 clickHandler;
        // kind 0 draws the contact rows, any other kind wraps them in a setting card
        switch (kind) {
            case 0:
                columnScope = (ColumnScope) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                // The body runs unless the mask ANDed with 17 equals exactly 16 and the composer
                // is skipping; for example, a mask of 16 on a skipping composer jumps to the group
                // end, while 17 has the force bit set and always redraws.
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1052035987, intValue, -1, "com.ixrara.nosh.feature.setting.ui.ContactPage.<anonymous>.<anonymous> (SettingScreen.kt:496)");
                    }
                    String stringResource = StringResources_androidKt.stringResource(2131886181, composer, 0);
                    String stringResource2 = StringResources_androidKt.stringResource(2131886182, composer, 0);
                    // The replaceable group with a fixed key keeps the remembered slot in a stable
                    // place, so the handler created below survives recomposition.
                    composer.startReplaceableGroup(534697898);
                    Context context = $context;
                    // The handler is rebuilt only when the Context instance changes or the slot is
                    // still empty on first composition; otherwise the cached one is reused, so the
                    // row does not receive a new lambda on each pass.
                    boolean changedInstance = composer.changedInstance(context);
                    obj = composer.rememberedValue();
                    if (changedInstance || obj == Composer.Companion.getEmpty()) {
                        obj = new NavigationAction(context, 4);
                        composer.updateRememberedValue(obj);
                    }
                    clickHandler = (Function0) obj;
                    composer.endReplaceableGroup();
                    SettingScreenKt.DetailInfoRow(2131231681, stringResource, stringResource2, false, true, false, clickHandler, composer, 27648, 32);
                    String stringResource3 = StringResources_androidKt.stringResource(2131886183, composer, 0);
                    composer.startReplaceableGroup(534709082);
                    boolean changedInstance2 = composer.changedInstance(context);
                    obj = composer.rememberedValue();
                    if (changedInstance2 || obj == Composer.Companion.getEmpty()) {
                        // A different NavigationAction kind, 5 instead of 4, gives the second row
                        // its own action, cached in its own remembered group.
                        obj = new NavigationAction(context, 5);
                        composer.updateRememberedValue(obj);
                    }
                    Function0 clickHandler2 = (Function0) obj;
                    composer.endReplaceableGroup();
                    // Unlike the first row, this one passes null for the subtitle and inverts all
                    // three boolean flags.
                    SettingScreenKt.DetailInfoRow(2131231685, stringResource3, null, true, false, true, clickHandler2, composer, 200064, 16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;

            default:
                columnScope = (ColumnScope) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1119808110, intValue, -1, "com.ixrara.nosh.feature.setting.ui.ContactPage.<anonymous> (SettingScreen.kt:495)");
                    }
                    Context context2 = $context;
                    // A fresh kind-0 instance is wrapped under the same key that the kind-0 branch
                    // traces with, so the card's content is the two rows drawn above.
                    SettingScreenKt.SettingCard(ComposableLambdaKt.composableLambda(composer, -1052035987, true, new ContactPageContent(context2, 0)), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
        }
        return Unit.INSTANCE;
    }
}
