/*
 * Immutable value that places one onboarding sticker: its drawable resource id, its center as
 * ratios of the container and a rotation in degrees. The size ratio 0.5323383 is the same constant
 * for every sticker. That constant appears in hashCode and toString and is trivially equal in
 * equals, but it is never stored.
 */
package onboarding;

public final class OnboardingStickerSpec {
    public final float centerXRatio;
    public final float centerYRatio;
    public final int imageRes;
    public final float rotationDegrees;

    public OnboardingStickerSpec(int imageRes, float centerXRatio, float centerYRatio, float rotationDegrees) {
        this.imageRes = imageRes;
        this.centerXRatio = centerXRatio;
        this.centerYRatio = centerYRatio;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingStickerSpec)) {
            return false;
        }
        // Float.compare counts NaN ratios as equal, so a spec holding NaN still equals a copy of
        // itself.
        OnboardingStickerSpec onboardingStickerSpec = (OnboardingStickerSpec) other;
        // the size ratio is the same fixed value for every sticker
        if (this.imageRes != onboardingStickerSpec.imageRes || Float.compare(this.centerXRatio, onboardingStickerSpec.centerXRatio) != 0 || Float.compare(this.centerYRatio, onboardingStickerSpec.centerYRatio) != 0 || Float.compare(0.5323383f, 0.5323383f) != 0 || Float.compare(this.rotationDegrees, onboardingStickerSpec.rotationDegrees) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Folds imageRes times 31, then centerX, centerY and the constant size, through hashStep with
     * multiplier 31, and adds the rotation's hash; since only stored fields and constants enter,
     * equal specs always hash alike.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.rotationDegrees) + d7.FloatSteps.hashStep(0.5323383f, d7.FloatSteps.hashStep(this.centerYRatio, d7.FloatSteps.hashStep(this.centerXRatio, Integer.hashCode(this.imageRes) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "OnboardingStickerSpec(imageRes=" + this.imageRes + ", centerXRatio=" + this.centerXRatio + ", centerYRatio=" + this.centerYRatio + ", sizeRatio=0.5323383, rotationDegrees=" + this.rotationDegrees + ")";
    }
}
