/*
 * Calls Viewfinder again with the spec, center ratios, size ratio and rotation captured at
 * construction, taking the composer from invoke's first argument.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeViewfinderLambda implements S6.e {
    public final float centerXRatio;
    public final float centerYRatio;
    public final float rotationDegrees;
    public final float sizeRatio;
    public final OnboardingViewfinderSpec spec;
    public final int changed;

    public RecomposeViewfinderLambda(OnboardingViewfinderSpec onboardingViewfinderSpec, float centerXRatio, float centerYRatio, float sizeRatio, float rotationDegrees, int changed) {
        this.spec = onboardingViewfinderSpec;
        this.centerXRatio = centerXRatio;
        this.centerYRatio = centerYRatio;
        this.sizeRatio = sizeRatio;
        this.rotationDegrees = rotationDegrees;
        this.changed = changed;
    }

    /**
     * The second argument must be an Integer, whose value is unused; the constructor's argument
     * order is kept when passing values on, and the captured flags get bit 0 set before
     * updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        OnboardingScreensKt.Viewfinder(this.spec, this.centerXRatio, this.centerYRatio, this.sizeRatio, this.rotationDegrees, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return F6.j.a;
    }
}
