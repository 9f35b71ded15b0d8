/*
 * Restart block that re-invokes one of eight composables, picked by kind, that share the signature
 * (flags, action, composer, modifier). Each call receives the stored action and modifier.
 * changedFlags has bit 0 forced and is normalised through updateChangedFlags. Kinds 0 to 6 name
 * their targets explicitly; any other value, including negatives, falls to FoodDetailDeleteMenu.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.feature.safe.AccountSafeKt;
import app.settings.ui.SettingScreenKt;
import account.ui.AccountLoginUi;
import app.food.ui.FoodDetailScreenKt;

public final class ComposableSlotWrapper implements Function2 {
    /**
     * Values 0 to 6 select a distinct target. A new target needs a new case before default, since
     * default absorbs every other value.
     */
    public final int kind;
    public final Function0 action;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * Note the argument order: kind is the last argument and changedFlags the third, unlike the
     * field order.
     */
    public ComposableSlotWrapper(Function0 clickHandler, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.action = clickHandler;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        // The cast and getClass call fail fast if the second argument is null or not an Integer.
        // Its value is unused because the stored flags are replayed.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                TabBarKt.TabBar(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 1:
                AccountSafeKt.CloseButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 2:
                SettingScreenKt.SettingModalSheet(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 3:
                SettingScreenKt.AboutNoshPage(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 4:
                SettingScreenKt.ContactPage(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 5:
                SettingScreenKt.CloseButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            case 6:
                AccountLoginUi.AccountBackButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
            default:
                FoodDetailScreenKt.FoodDetailDeleteMenu(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.action, composer, this.modifier);
                obj3 = Unit.INSTANCE;
                break;
        }
        return obj3;
    }
}
