/*
 * Animatable position whose x and y come from two separate keyframe factories; createValue builds
 * each axis animation and joins them in one SplitDimensionPathAnimation.
 */
package app.lottie.animatable;

import java.util.List;

import app.lottie.animation.DimensionKeyframeAnimation;
import app.lottie.animation.KeyframeAnimation;
import app.lottie.animation.SplitDimensionPathAnimation;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue
{
    public final SingleKeyframeFactory xValue;
    public final SingleKeyframeFactory yValue;

    public AnimatableSplitDimensionPathValue(final SingleKeyframeFactory xValue, final SingleKeyframeFactory yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final KeyframeAnimation createValue() {
        final KeyframeAnimation x = this.xValue.createValue();
        final KeyframeAnimation y = this.yValue.createValue();
        // The casts hold because SingleKeyframeFactory.createValue always returns a
        // DimensionKeyframeAnimation.
        return new SplitDimensionPathAnimation((DimensionKeyframeAnimation)x, (DimensionKeyframeAnimation)y);
    }

    @Override
    public final List getKeyframes() {
        // The keyframes live in the two axis factories, so callers must use createValue instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
