/*
 * Restart callback that Compose can invoke to redraw one composable from a stored argument. The
 * kind chosen at construction picks one of five composables, and the stored value is cast to that
 * composable's parameter type. The stored changed mask is reused with the force bit set. The
 * composer is the only call-time input that is used; the int argument is read and discarded.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ixrara.nosh.feature.city.data.CityItem;

import cityui.CityComposables;
import cityui.CityState;
import commonui.CommonComposables;
import commonui.CommonItem;
import onboarding.OnboardingPageSpec;
import onboarding.OnboardingScreensKt;

import kotlin.Unit;

public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final Object value;
    public final int changedFlags;

    /**
     * Argument order differs from field order: the first int is the changed mask and the second
     * selects the kind.
     */
    public ComposableDispatcher(Object obj, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        // kind selects which composable is recomposed with the stored value
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // OR-ing 1 sets bit 0, the force bit of Compose's changed mask, so the redrawn
                // composable runs instead of skipping; for example, a stored mask of 6 becomes 7.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.SettingRowTrailingIcon((TrailingIcon) this.value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OnboardingScreensKt.OnboardingPage((OnboardingPageSpec) this.value, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CommonComposables.CommonItemView((CommonItem) this.value, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CityComposables.CityListItem((CityState) this.value, composer4, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CityComposables.CityItemView((CityItem) this.value, composer5, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
