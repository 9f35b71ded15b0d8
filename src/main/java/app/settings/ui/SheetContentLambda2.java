/*
 * Compose sheet content that receives a close callback and shows one full-height page chosen by
 * the ordinal of a SettingEntry. Ordinals 0 to 3 map to the account-safety screen, the contact
 * page, the about page and the about screen with a title. The MutableState passed in is used only
 * by the last of these, through a remembered visibility handler. Each page receives close so it
 * can dismiss the sheet.
 */
package app.settings.ui;

import app.about.AboutActivityKt;
import app.about.FilterAction;
import app.feature.safe.AccountSafeKt;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.NoWhenBranchMatchedException;

public final class SheetContentLambda2 implements kotlin.jvm.functions.Function3 {
    public final SettingEntry option; public final String title; public final MutableState visibility;

    public SheetContentLambda2(SettingEntry option, String title, MutableState visibility) {
        this.option = option;
        this.title = title;
        this.visibility = visibility;
    }

    @Override
    public final Object invoke(Object closeArg, Object composerArg, Object changedArg) {
        kotlin.jvm.functions.Function0 close = (kotlin.jvm.functions.Function0) closeArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the caller leaves close's bits unset, they are filled in here: 4 if the instance
        // differs from the last composition, 2 if it is the same.
        if ((intValue & 6) == 0) {
            intValue |= composer.changedInstance(close) ? 4 : 2;
        }
        // Skipping needs bit 16 plus close marked unchanged. For example, 16|2 = 18 may skip,
        // while 16|4 = 20 masks to 16 and redraws.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(252721416, intValue, -1, "com.ixrara.nosh.feature.setting.ui.SettingScreen.<anonymous>.<anonymous>.<anonymous> (SettingScreen.kt:190)");
            }
            int ordinal = this.option.ordinal();
            if (ordinal == 0) {
                composer.startReplaceableGroup(-784109367);
                // intValue & 14 forwards only close's bits, which is correct here because close is
                // the first argument; the constant ORed in supplies the flags for the other
                // arguments.
                AccountSafeKt.AccountSafeScreen(close, SizeKt.fillMaxHeight(Modifier.Companion, 0.975f), false, null, composer, intValue & 14 | 432, 8);
                composer.endReplaceableGroup();
            } else if (ordinal == 1) {
                composer.startReplaceableGroup(-440927135);
                SettingScreenKt.ContactPage(intValue & 14 | 48, close, composer, SizeKt.fillMaxHeight(Modifier.Companion, 0.975f));
                composer.endReplaceableGroup();
            } else if (ordinal != 2) {
                if (ordinal != 3) {
                    // An unknown ordinal still opens and closes an empty group before throwing, so
                    // the group stack stays balanced.
                    composer.startReplaceableGroup(-440936837);
                    composer.endReplaceableGroup();
                    throw new NoWhenBranchMatchedException();
                }
                composer.startReplaceableGroup(-783392957);
                String str = this.title;
                MutableState mutableState = this.visibility;
                Modifier fillMaxHeight = SizeKt.fillMaxHeight(Modifier.Companion, 0.975f);
                composer.startReplaceableGroup(-440903583);
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    // Built once over visibility and reused; the about screen gets it as a
                    // two-argument callback.
                    rememberedValue = new FilterAction(mutableState, 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                kotlin.jvm.functions.Function2 onVisibilityChange = (kotlin.jvm.functions.Function2) rememberedValue;
                composer.endReplaceableGroup();
                // close is the second argument here, so its bits are shifted left by 3 and masked
                // with 112 to move them into the second slot. For example, 4 becomes 32.
                AboutActivityKt.aboutScreen(str, close, fillMaxHeight, false, onVisibilityChange, null, composer, (intValue << 3) & 112 | 28032, 32);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-440920093);
                SettingScreenKt.AboutNoshPage(intValue & 14 | 48, close, composer, SizeKt.fillMaxHeight(Modifier.Companion, 0.975f));
                composer.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
