/*
 * Field-less value for the onboarding viewfinder frame. Its corner resource, center height, size
 * and corner size ratios are all constants, so any two instances are equal and share one hash code
 * and string.
 */
package onboarding;

public final class OnboardingViewfinderSpec {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingViewfinderSpec)) {
            return false;
        }
        OnboardingViewfinderSpec onboardingViewfinderSpec = (OnboardingViewfinderSpec) other;
        onboardingViewfinderSpec.getClass();
        // all values are fixed, so every instance is equal
        if (Float.compare(0.31922197f, 0.31922197f) != 0 || Float.compare(0.9004975f, 0.9004975f) != 0 || Float.compare(0.13930348f, 0.13930348f) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Built only from constants, so every instance returns the same hash, as equals requires.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(0.13930348f) + d7.FloatSteps.hashStep(0.9004975f, d7.FloatSteps.hashStep(0.31922197f, Integer.hashCode(2131232330) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "OnboardingViewfinderSpec(cornerRes=2131232330, centerYRatio=0.31922197, sizeRatio=0.9004975, cornerSizeRatio=0.13930348)";
    }
}
