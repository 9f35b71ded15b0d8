/*
 * Restart lambda for three composables that take only a Modifier. Kind 0 re-runs HomeBlock, 1
 * LoadingView, and any other kind SkipChevronIcon. Each call passes the stored flags with the low
 * bit set through updateChangedFlags, so the composable runs its body instead of skipping.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.components.LoadingViewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import onboarding.OnboardingScreensKt;

public final class ComposeDispatcher implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final int changeFlags;

    /**
     * kind selects the composable. modifier is forwarded unchanged, and changeFlags changes only
     * in its low bit.
     */
    public ComposeDispatcher(Modifier modifier, int changeFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                HomeScreenKt.HomeBlock(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                LoadingViewKt.LoadingView(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            }
            // Covers kind 2 and any other value outside 0 and 1.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                OnboardingScreensKt.SkipChevronIcon(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
