/*
 * Keyframed value whose createValue picks one of three animation classes for its keyframe list,
 * according to kind.
 */
package app.lottie.animatable;

import java.util.List;

import app.lottie.animation.KeyframeAnimation;
import app.lottie.animation.ListKeyframeAnimation;
import app.lottie.animation.SimpleKeyframeAnimation;
import app.lottie.animation.TypedKeyframeAnimation;
import app.lottie.keyframes.KeyframedValue;

public final class AnimatableValueFactory extends KeyframedValue {
    public final int kind;

    public AnimatableValueFactory(final List list, final int kind) {
        // The keyframes are passed to KeyframedValue with a fixed second argument of 1, whatever
        // the kind.
        super(list, 1);
        this.kind = kind;
    }

    @Override
    public final KeyframeAnimation createValue() {
        final int kind = this.kind;
        final List list = (List)this.keyframes;
        // kind selects the keyframe animation type built from the keyframes
        switch (kind) {
            // Kinds 0 and 2, and any value outside 0 to 5, build SimpleKeyframeAnimation with
            // variants 0, 1 and 2. Kinds 1, 3 and 4 build TypedKeyframeAnimation with variants 0,
            // 1 and 2. Kind 5 alone builds ListKeyframeAnimation.
            default: {
                return new SimpleKeyframeAnimation(list, 2);
            }
            case 5: {
                return new ListKeyframeAnimation(list);
            }
            case 4: {
                return new TypedKeyframeAnimation(list, 2);
            }
            case 3: {
                return new TypedKeyframeAnimation(list, 1);
            }
            case 2: {
                return new SimpleKeyframeAnimation(list, 1);
            }
            case 1: {
                return new TypedKeyframeAnimation(list, 0);
            }
            case 0: {
                return new SimpleKeyframeAnimation(list, 0);
            }
        }
    }
}
