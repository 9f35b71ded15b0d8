/*
 * Shared restart lambda for six composables that each take one string. kind chooses the target: 0
 * HomeScreenKt.CenteredMessage, 1 the AccountSafeKt header, 2 the SettingScreenKt header, 3
 * NoshFooterText, 4 the country code Label, and any other value
 * FoodDetailScreenKt.CenteredMessage. Every branch checks the Integer for null, sets the low bit
 * of changedFlags, passes it through updateChangedFlags and calls its target with str and the
 * Composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.feature.safe.AccountSafeKt;
import app.settings.ui.SettingScreenKt;
import app.countrycode.ui.CountryCodeItemKt;
import app.food.ui.FoodDetailScreenKt;

public final class ComposableRecomposeAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String str;
    public final int changedFlags;

    /**
     * Argument order differs from field order: the second argument becomes changedFlags and the
     * third becomes kind, so new ComposableRecomposeAction(s, flags, 2) renders the settings
     * header.
     */
    public ComposableRecomposeAction(String str, int i, int i2) {
        this.kind = i2;
        this.str = str;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing 1 into changedFlags and adjusting it with updateChangedFlags repeats, for
                // the replay, the flags the original call received.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                HomeScreenKt.CenteredMessage(this.str, composer, iUpdateChangedFlags);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                AccountSafeKt.Header(this.str, composer2, iUpdateChangedFlags2);
                return unit2;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                SettingScreenKt.Header(this.str, composer3, iUpdateChangedFlags3);
                return unit3;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                SettingScreenKt.NoshFooterText(this.str, composer4, iUpdateChangedFlags4);
                return unit4;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit5 = kotlin.Unit.INSTANCE;
                CountryCodeItemKt.Label(this.str, composer5, iUpdateChangedFlags5);
                return unit5;
            // Any kind outside 0 to 4, including negative values, lands here rather than failing.
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.Unit unit6 = kotlin.Unit.INSTANCE;
                FoodDetailScreenKt.CenteredMessage(this.str, composer6, iUpdateChangedFlags6);
                return unit6;
        }
    }
}
