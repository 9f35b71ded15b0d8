/*
 * Contract for animated properties that build keyframe animations.
 */
package app.lottie.animatable;

import java.util.List;

import app.lottie.animation.KeyframeAnimation;

public interface AnimatableValue
{
    KeyframeAnimation createValue();

    List getKeyframes();

    boolean isStatic();
}
