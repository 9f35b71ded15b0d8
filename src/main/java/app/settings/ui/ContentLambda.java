/*
 * Compose content lambda that takes a receiver scope, the Composer and a changed-flags integer,
 * and picks one of three bodies by mode. Mode 0 draws two settings rows whose click actions are
 * StateSetterAction instances over the MutableState held in value. Mode 1 draws one country-code
 * item for the String held in value. Any other mode draws a text label whose string depends on the
 * FoodDetailUiState held in value. The caller must pair each mode with the matching receiver and
 * value types, because each branch casts both without checking, and every branch returns Unit.
 */
package app.settings.ui;

import app.home.StateSetterAction;
import app.countrycode.ui.CountryCodeItemKt;
import app.food.ui.FoodDetailUiState;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

public final class ContentLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in invoke; 0 and 1 are the named cases, and every other value falls
     * through to the food-detail label.
     */
    public final int mode;
    /**
     * Typed as Object so one class can carry a MutableState, a String or a FoodDetailUiState; a
     * value that does not match mode fails with a ClassCastException inside invoke.
     */
    public final Object value;

    public ContentLambda(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // The body is skipped only when bit 16 is set, bit 1 is clear and the composer
                // allows skipping. For example, changed 16 masks to 16 and may skip, while 17
                // masks to 17 and always redraws.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1302341196, intValue, -1, "com.ixrara.nosh.feature.setting.ui.SettingScreen.<anonymous>.<anonymous>.<anonymous> (SettingScreen.kt:152)");
                    }
                    String firstTitle = StringResources_androidKt.stringResource(2131886428, composer, 0);
                    // Each remember block sits in its own replaceable group so that its slot stays
                    // stable. Every start must be matched by an end, or the composer's group stack
                    // goes out of balance.
                    composer.startReplaceableGroup(-440978021);
                    Object firstRemembered = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    Object empty = companion.getEmpty();
                    MutableState visibleState = (MutableState) this.value;
                    // The action is built only when the slot is empty, which is on first
                    // composition, and is reused after that. No key is compared, so a different
                    // MutableState passed in value later would not reach the stored action.
                    if (firstRemembered == empty) {
                        firstRemembered = new StateSetterAction(visibleState, 9);
                        composer.updateRememberedValue(firstRemembered);
                    }
                    kotlin.jvm.functions.Function0 firstAction = (kotlin.jvm.functions.Function0) firstRemembered;
                    composer.endReplaceableGroup();
                    // Both rows share visibleState and differ only in icon, title, the code given
                    // to StateSetterAction and the boolean argument, which is true only for the
                    // second row.
                    SettingScreenKt.SettingRow(2131232333, firstTitle, (String) null, false, (TrailingIcon) null, firstAction, composer, 199680, 20);
                    String secondTitle = StringResources_androidKt.stringResource(2131886459, composer, 0);
                    composer.startReplaceableGroup(-440968771);
                    Object secondRemembered = composer.rememberedValue();
                    if (secondRemembered == companion.getEmpty()) {
                        secondRemembered = new StateSetterAction(visibleState, 10);
                        composer.updateRememberedValue(secondRemembered);
                    }
                    kotlin.jvm.functions.Function0 secondAction = (kotlin.jvm.functions.Function0) secondRemembered;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingRow(2131232340, secondTitle, (String) null, true, (TrailingIcon) null, secondAction, composer, 199680, 20);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                LazyItemScope lazyItemScope = (LazyItemScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-766772653, intValue, -1, "com.ixrara.nosh.feature.account.countrycode.CountryCodePickerContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CountryCodeActivity.kt:221)");
                    }
                    // Passes the String from value straight through; the lazy item scope is not
                    // used.
                    CountryCodeItemKt.CountryCodeItem((String) this.value, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1554459342, intValue, -1, "com.ixrara.nosh.feature.food.detail.ui.FoodDetailScreenContent.<anonymous>.<anonymous>.<anonymous> (FoodDetailScreen.kt:382)");
                    }
                    String label;
                    // Each branch opens a group with its own key, so toggling deleting replaces
                    // the group instead of reusing the other branch's slots.
                    if (((FoodDetailUiState) this.value).deleting) {
                        composer.startReplaceableGroup(1731293081);
                        label = StringResources_androidKt.stringResource(2131886212, composer, 0);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1731400372);
                        label = StringResources_androidKt.stringResource(2131886207, composer, 0);
                        composer.endReplaceableGroup();
                    }
                    // Only the label varies; every other Text parameter is left at its default.
                    TextKt.Text__4IGK_g(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
