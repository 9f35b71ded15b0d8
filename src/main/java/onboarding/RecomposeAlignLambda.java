/*
 * Calls ViewfinderCorner again with the box scope, size ratio, alignment and height ratio captured
 * at construction, taking the composer from invoke's first argument.
 */
package onboarding;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;

public final class RecomposeAlignLambda implements S6.e {
    public final Alignment alignment;
    public final float heightRatio;
    public final BoxScopeInstance $this$ViewfinderBackground;
    public final float sizeRatio;
    public final int changed;

    public RecomposeAlignLambda(BoxScopeInstance boxScopeInstance, float sizeRatio, Alignment alignment, float heightRatio, int changed) {
        this.$this$ViewfinderBackground = boxScopeInstance;
        this.sizeRatio = sizeRatio;
        this.alignment = alignment;
        this.heightRatio = heightRatio;
        this.changed = changed;
    }

    /**
     * The second argument must be an Integer or the cast throws, but its value is unused; the
     * flags passed on are the captured changed value with bit 0 set, run through
     * updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        OnboardingScreensKt.ViewfinderCorner(this.$this$ViewfinderBackground, this.sizeRatio, this.alignment, this.heightRatio, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return F6.j.a;
    }
}
