/*
 * Calls OnboardingPageIndicator again with the current page, page count and modifier captured at
 * construction, taking the composer from invoke's first argument.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class RecomposeModifierLambda implements S6.e {
    public final int currentPage;
    public final int pageCount;
    public final Modifier modifier;
    public final int changed;

    public RecomposeModifierLambda(int currentPage, int pageCount, Modifier modifier, int changed) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The second argument must be an Integer but is otherwise ignored; the captured flags get bit
     * 0 set before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        OnboardingScreensKt.OnboardingPageIndicator(this.currentPage, this.pageCount, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return F6.j.a;
    }
}
