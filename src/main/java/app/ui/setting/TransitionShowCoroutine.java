/*
 * Coroutine body that sets the captured transition state's target to true, so a transition driven
 * by that state animates toward true from its current state. It completes in one step without
 * suspending. invoke builds a fresh copy through create, bound to the given continuation, and runs
 * it at once.
 */
package app.ui.setting;

import androidx.compose.animation.core.MutableTransitionState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TransitionShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableTransitionState transitionState;

    public TransitionShowCoroutine(MutableTransitionState mutableTransitionState, Continuation continuation) {
        super(2, continuation);
        this.transitionState = mutableTransitionState;
    }

    @Override // coroutines.SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        return new TransitionShowCoroutine(this.transitionState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((TransitionShowCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendLambda
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Setting the target does not change currentState directly; currentState follows only as
        // the transition runs.
        this.transitionState.setTargetState(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
