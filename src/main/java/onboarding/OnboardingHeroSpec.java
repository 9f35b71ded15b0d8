/*
 * Immutable value that places the onboarding hero image: its center, width and height as ratios
 * plus a rotation in degrees. The image resource is a constant rather than a field, so it feeds
 * hashCode and toString but never changes the result of equals.
 */
package onboarding;

public final class OnboardingHeroSpec {
    public final float centerXRatio;
    public final float centerYRatio;
    public final float widthRatio;
    public final float heightRatio;
    public final float rotationDegrees;

    public OnboardingHeroSpec(float centerXRatio, float centerYRatio, float widthRatio, float heightRatio, float rotationDegrees) {
        this.centerXRatio = centerXRatio;
        this.centerYRatio = centerYRatio;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingHeroSpec)) {
            return false;
        }
        OnboardingHeroSpec onboardingHeroSpec = (OnboardingHeroSpec) other;
        onboardingHeroSpec.getClass();
        // Float.compare counts NaN as equal to NaN and tells 0.0f apart from -0.0f, which keeps
        // equals in line with the Float.hashCode used for rotationDegrees.
        if (Float.compare(this.centerXRatio, onboardingHeroSpec.centerXRatio) != 0 || Float.compare(this.centerYRatio, onboardingHeroSpec.centerYRatio) != 0 || Float.compare(this.widthRatio, onboardingHeroSpec.widthRatio) != 0 || Float.compare(this.heightRatio, onboardingHeroSpec.heightRatio) != 0 || Float.compare(this.rotationDegrees, onboardingHeroSpec.rotationDegrees) != 0) {
            return false;
        }
        return true;
    }

    /**
     * The hash starts from the constant resource id times 31. It then folds in centerX, centerY,
     * width and height in that order through hashStep with multiplier 31, and finally adds the
     * rotation's hash. Reordering these steps changes every hash value.
     */
    @Override
    public final int hashCode() {
        // 2131231386 is the fixed image resource of the hero
        return Float.hashCode(this.rotationDegrees) + d7.FloatSteps.hashStep(this.heightRatio, d7.FloatSteps.hashStep(this.widthRatio, d7.FloatSteps.hashStep(this.centerYRatio, d7.FloatSteps.hashStep(this.centerXRatio, Integer.hashCode(2131231386) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "OnboardingHeroSpec(imageRes=2131231386, centerXRatio=" + this.centerXRatio + ", centerYRatio=" + this.centerYRatio + ", widthRatio=" + this.widthRatio + ", heightRatio=" + this.heightRatio + ", rotationDegrees=" + this.rotationDegrees + ")";
    }
}
