/*
 * Sets the shared transition state's target to true when run, so a transition that observes it
 * starts moving toward the true state. invoke makes a fresh copy through create, holding the same
 * transition state, and runs invokeSuspend on it at once.
 */
package account.phonelogin.ui;

import androidx.compose.animation.core.MutableTransitionState;

import b7.z;

public final class TransitionTargetLambda extends M6.i_2 implements S6.e {
    public final MutableTransitionState transitionState;

    public TransitionTargetLambda(MutableTransitionState mutableTransitionState, K6.d_2 continuation) {
        super(2, continuation);
        this.transitionState = mutableTransitionState;
    }

    @Override
    public final K6.d_2 create(Object obj, K6.d_2 continuation) {
        return new TransitionTargetLambda(this.transitionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        TransitionTargetLambda transitionTargetLambda = (TransitionTargetLambda) create((z) obj, (K6.d_2) continuation);
        F6.j unit = F6.j.a;
        transitionTargetLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        // Setting the target leaves the current state as it is; the observing transition animates
        // from there toward true.
        this.transitionState.setTargetState(Boolean.TRUE);
        return F6.j.a;
    }
}
