/*
 * Calls OnboardingBottomControls again with the seven arguments captured at construction, passed
 * in the order the constructor took them: page, count, text, weight, enabled, click handler and
 * modifier. The composer comes from invoke's first argument.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class RecomposeStickerLambda implements S6.e {
    public final int currentPage;
    public final int pageCount;
    public final String text;
    public final float weight;
    public final boolean enabled;
    public final S6.a_2 onClick;
    public final Modifier modifier;
    public final int changed;

    public RecomposeStickerLambda(int currentPage, int pageCount, String text, float weight, boolean enabled, S6.a_2 onClick, Modifier modifier, int changed) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.text = text;
        this.weight = weight;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The second argument is cast to Integer only as a type check and its value is dropped; the
     * call always receives the stored changed flags with bit 0 set, run through
     * updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        OnboardingScreensKt.OnboardingBottomControls(this.currentPage, this.pageCount, this.text, this.weight, this.enabled, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return F6.j.a;
    }
}
