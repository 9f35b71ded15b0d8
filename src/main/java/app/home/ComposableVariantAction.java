/*
 * Restart lambda serving two composables with the same shape: a boolean, one extra value and the
 * Composer. invoke sets the low bit of the stored flags, runs them through updateChangedFlags and
 * forwards enabled and data to the composable chosen by kind.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import onboarding.OnboardingScreensKt;

/**
 * Kind 0 calls HomeScrollDivider and any other kind calls LanguageSelectorButton. Data must be a
 * Modifier for kind 0 and an kotlin.jvm.functions.Function0 otherwise, or the cast throws.
 */
public final class ComposableVariantAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean enabled;
    public final Object data;
    public final int flags;

    /**
     * The first int is the flags and the third is the kind, so new ComposableVariantAction(flags,
     * true, 0, modifier) builds a divider call.
     */
    public ComposableVariantAction(int i, boolean z, int i2, Object obj) {
        this.kind = i2;
        this.enabled = z;
        this.data = obj;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                HomeScreenKt.HomeScrollDivider(this.enabled, (Modifier) this.data, composer, iUpdateChangedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                OnboardingScreensKt.LanguageSelectorButton(this.enabled, (kotlin.jvm.functions.Function0) this.data, composer2, iUpdateChangedFlags2);
                return unit2;
        }
    }
}
