/*
 * Keyframed value that always wraps its keyframes in a DimensionKeyframeAnimation; the stored
 * keyframes must be a List or createValue throws a ClassCastException.
 */
package app.lottie.animatable;

import java.util.List;

import app.lottie.animation.DimensionKeyframeAnimation;
import app.lottie.animation.KeyframeAnimation;
import app.lottie.keyframes.KeyframedValue;

public final class SingleKeyframeFactory extends KeyframedValue {
    public SingleKeyframeFactory(final Object o, final int n) {
        super(o, n);
    }

    @Override
    public final KeyframeAnimation createValue() {
        return new DimensionKeyframeAnimation((List)this.keyframes);
    }
}
