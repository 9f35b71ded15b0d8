/*
 * Content lambda shared as versionLambda in SettingComposables. In the given column scope it draws
 * a card title, a highlight, a body, two more highlights and one NoshCardBodyIfNotBlank entry, all
 * from string resources. Its skip check works as in SettingsItemsLambda.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;

public final class VersionInfoLambda implements Function3 {
    public static final VersionInfoLambda instance = new VersionInfoLambda();

    @Override
    public final Object invoke(Object obj, Object snapshot, Object snapshot2) {
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) snapshot;
        int intValue = ((Number) snapshot2).intValue();
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(columnScope) ? 4 : 2;
        }
        if ((intValue & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1541802248, intValue, -1, "com.ixrara.nosh.feature.setting.ui.ComposableSingletons$SettingScreenKt.lambda-4.<anonymous> (SettingScreen.kt:584)");
            }
            String stringResource = StringResources_androidKt.stringResource(2131886380, composer, 0);
            // The scope's changed bits, bits 1 to 3, are forwarded to every child, so a change to
            // the scope reaches them all.
            int i3 = intValue & 14;
            SettingScreenKt.NoshCardTitle(columnScope, stringResource, composer, i3);
            String stringResource2 = StringResources_androidKt.stringResource(2131886372, composer, 0);
            String stringResource3 = StringResources_androidKt.stringResource(2131886373, composer, 0);
            // One packed color is read once and reused for all three highlights.
            long j = SettingScreenKt.primaryTextColor;
            SettingScreenKt.NoshCardHighlight(columnScope, stringResource2, stringResource3, j, null, composer, i3 | 3072, 8);
            SettingScreenKt.NoshCardBody(columnScope, StringResources_androidKt.stringResource(2131886374, composer, 0), composer, i3);
            // The last two highlights use the same resource for their second text, so changing
            // that resource changes both rows.
            SettingScreenKt.NoshCardHighlight(columnScope, StringResources_androidKt.stringResource(2131886375, composer, 0), StringResources_androidKt.stringResource(2131886376, composer, 0), j, null, composer, i3 | 3072, 8);
            // This is the only highlight that sets a font weight, medium, and its last mask is 0,
            // where the calls with a null weight pass 8.
            SettingScreenKt.NoshCardHighlight(columnScope, StringResources_androidKt.stringResource(2131886377, composer, 0), StringResources_androidKt.stringResource(2131886376, composer, 0), j, FontWeight.Companion.getMedium(), composer, i3 | 27648, 0);
            SettingScreenKt.NoshCardBodyIfNotBlank(columnScope, StringResources_androidKt.stringResource(2131886378, composer, 0), composer, i3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
