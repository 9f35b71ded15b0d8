/*
 * Lambda that takes a scope and hands two actions to b7.A_2.r with it: first a PeelAnimator over
 * the position Animatable, then a FadeInAction over the alpha Animatable. Both actions get the
 * same startOffset. create and invoke give each run its own instance, so the captured Animatables
 * are shared but the stored scope is not.
 */
package app.overlay;

import androidx.compose.animation.core.Animatable;

public final class AnimateOverlayContinuation extends M6.i_2 implements kotlin.jvm.functions.Function2 {
    public Object scope;
    public final Animatable positionAnimatable;
    public final float startOffset;
    public final Animatable alphaAnimatable;

    public AnimateOverlayContinuation(Animatable positionAnimatable, float startOffset, Animatable alphaAnimatable, K6.d_2 continuation) {
        super(2, continuation);
        this.positionAnimatable = positionAnimatable;
        this.startOffset = startOffset;
        this.alphaAnimatable = alphaAnimatable;
    }

    @Override
    public final K6.d_2 create(Object scope, K6.d_2 continuation) {
        AnimateOverlayContinuation copy = new AnimateOverlayContinuation(this.positionAnimatable, this.startOffset, this.alphaAnimatable, continuation);
        copy.scope = scope;
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts the scope to b7.z and the completion to K6.d_2, makes a fresh copy and runs its
        // body at once with Unit as the resumed value.
        return ((AnimateOverlayContinuation) create((b7.z) scope, (K6.d_2) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        b7.z coroutineScope = (b7.z) this.scope;
        // Both actions receive null as their last argument; only the second call's return value is
        // passed back to the caller.
        b7.A_2.r(coroutineScope, null, 0, new PeelAnimator(this.positionAnimatable, this.startOffset, null), 3);
        return b7.A_2.r(coroutineScope, null, 0, new FadeInAction(this.alphaAnimatable, this.startOffset, null), 3);
    }
}
