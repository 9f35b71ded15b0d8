/*
 * Calls OnboardingActionButton again with the text, weight, enabled state and click handler
 * captured at construction, taking the composer from invoke's first argument.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeArgsLambda implements S6.e {
    public final S6.a_2 onClick;
    public final boolean enabled;
    public final float weight;
    public final String text;
    public final int changed;

    public RecomposeArgsLambda(String text, float weight, boolean enabled, S6.a_2 onClick, int changed) {
        this.text = text;
        this.weight = weight;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * The incoming Integer is read and dropped; the call gets the captured flags with bit 0 set,
     * through updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        OnboardingScreensKt.OnboardingActionButton(this.text, this.weight, this.enabled, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return F6.j.a;
    }
}
