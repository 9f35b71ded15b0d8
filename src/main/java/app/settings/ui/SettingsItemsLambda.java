/*
 * Content lambda for a card column, used through the shared itemsLambda in SettingComposables. It
 * reads string resources and lays out, in the given column scope, a title, a body, a highlight,
 * another body and two entries through NoshCardBodyIfNotBlank. Before deciding whether to skip, it
 * works out whether the scope changed.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

public final class SettingsItemsLambda implements Function3 {
    public static final SettingsItemsLambda instance = new SettingsItemsLambda();

    @Override
    public final Object invoke(Object obj, Object snapshot, Object snapshot2) {
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) snapshot;
        int intValue = ((Number) snapshot2).intValue();
        // When bits 1 and 2 are both clear, the caller has not stated whether the scope changed,
        // so the composer is asked and 4 (changed) or 2 (same) is recorded.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(columnScope) ? 4 : 2;
        }
        // When the mask ANDed with 19 equals 18, meaning the scope is the same, the force bit is
        // clear and bit 4 is set, a skipping composer jumps past the whole layout.
        if ((intValue & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2026439079, intValue, -1, "com.ixrara.nosh.feature.setting.ui.ComposableSingletons$SettingScreenKt.lambda-3.<anonymous> (SettingScreen.kt:571)");
            }
            String stringResource = StringResources_androidKt.stringResource(2131886371, composer, 0);
            // Bits 1 to 3 carry the scope's changed state, so each child is told the same thing
            // about its first argument.
            int i3 = intValue & 14;
            SettingScreenKt.NoshCardTitle(columnScope, stringResource, composer, i3);
            SettingScreenKt.NoshCardBody(columnScope, StringResources_androidKt.stringResource(2131886366, composer, 0), composer, i3);
            SettingScreenKt.NoshCardHighlight(columnScope, StringResources_androidKt.stringResource(2131886367, composer, 0), "nosh", SettingScreenKt.primaryTextColor, null, composer, i3 | 3456, 8);
            SettingScreenKt.NoshCardBody(columnScope, StringResources_androidKt.stringResource(2131886368, composer, 0), composer, i3);
            SettingScreenKt.NoshCardBodyIfNotBlank(columnScope, StringResources_androidKt.stringResource(2131886369, composer, 0), composer, i3);
            SettingScreenKt.NoshCardBodyIfNotBlank(columnScope, StringResources_androidKt.stringResource(2131886370, composer, 0), composer, i3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
