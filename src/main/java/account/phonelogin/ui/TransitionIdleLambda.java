/*
 * Checks, each time it runs, whether a hide was requested and the visibility transition has come
 * to rest at false, and if so calls onHidden. invoke builds a fresh copy through create with the
 * same three references and runs invokeSuspend on it right away, returning F6.j.a.
 */
package account.phonelogin.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.MutableState;

import b7.z;

public final class TransitionIdleLambda extends M6.i_2 implements S6.e {
    public final MutableTransitionState transitionState;
    public final S6.a_2 onHidden;
    public final MutableState hideRequested;

    public TransitionIdleLambda(MutableTransitionState mutableTransitionState, S6.a_2 onHidden, MutableState mutableState, K6.d_2 continuation) {
        super(2, continuation);
        this.transitionState = mutableTransitionState;
        this.onHidden = onHidden;
        this.hideRequested = mutableState;
    }

    /**
     * The first argument is ignored; only the captured transition, callback and hide flag carry
     * over to the copy.
     */
    @Override
    public final K6.d_2 create(Object obj, K6.d_2 continuation) {
        S6.a_2 onHidden = this.onHidden;
        MutableTransitionState mutableTransitionState = this.transitionState;
        MutableState mutableState = this.hideRequested;
        return new TransitionIdleLambda(mutableTransitionState, onHidden, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        TransitionIdleLambda transitionIdleLambda = (TransitionIdleLambda) create((z) obj, (K6.d_2) continuation);
        F6.j unit = F6.j.a;
        transitionIdleLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        float padding = PhoneLoginScreens.padding;
        // Fires the callback once the exit transition has settled in the hidden state.
        if (((Boolean) this.hideRequested.getValue()).booleanValue() && this.transitionState.isIdle() && !((Boolean) this.transitionState.getCurrentState()).booleanValue()) {
            // If the transition is still animating, rests at true, or no hide was requested,
            // nothing happens, and the check only repeats when this block runs again.
            this.onHidden.invoke();
        }
        return F6.j.a;
    }
}
